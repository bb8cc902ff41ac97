// Stand-in for the MVVMLight library's ViewModel: written from this app's calls.
package com.kelin.mvvmlight.base;

/**
 * Marks a class as the view model behind a data-bound screen. It declares no members.
 */
public interface ViewModel {
}
