/*
 * The two theme states that Application.toggleTheme switches between and Activity.onStart
 * compares.
 */
package com.belmetia.mit;

public enum ThemeType {
    DAY, NIGHT
}
