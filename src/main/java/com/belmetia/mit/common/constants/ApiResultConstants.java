/*
 * Holds two user-facing messages, one for a missing server reply and one for a failed connection;
 * neither is final, so any code can reassign them.
 */
package com.belmetia.mit.common.constants;

public class ApiResultConstants {
    public static String SERVER_NO_RESPONSE = "无法获取服务器返回值";
    public static String REMOTE_CONNECT_ERR = "无法链接服务器";
}
