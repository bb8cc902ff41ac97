package com.belmetia.mit.common.constants;

/**
 * LOGIN_SUCCESS is the only value.
 */
public enum MessengerEnum {
    LOGIN_SUCCESS;
}
