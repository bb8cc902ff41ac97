/*
 * Treats a reply as successful only when it is non-null and its code is 10000.
 */
package com.belmetia.mit.model.server;

import com.belmetia.mit.model.server.response.Response;

public class ResponseUtil {

    /**
     * 判断返回是否成功
     */
    public static boolean isSuccess(Response response) {
        return response != null && response.getCode() == 10000;
    }
}
