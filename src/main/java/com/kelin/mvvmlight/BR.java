/*
 * Data-binding variable ids for this package: 0 for all properties, 1 for viewModel.
 */
package com.kelin.mvvmlight;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
