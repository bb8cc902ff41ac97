package com.belmetia.mit.common.constants;

/**
 * LOGIN_SUCCESS is the only value, and the constructor does nothing.
 */
public enum MessengerEnum {
    LOGIN_SUCCESS;

    MessengerEnum() {
    }
}
