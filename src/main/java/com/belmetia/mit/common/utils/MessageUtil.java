/*
 * Turns an error code into a user message: 10012 yields the log-in prompt, and any other code,
 * such as 500, yields the generic retry text.
 */
package com.belmetia.mit.common.utils;

public class MessageUtil {
    public static String convertErrMsg(int errCode) {
        switch (errCode + "") {
            case "10012":// need login err code
                return "请先登录";
        }

        return "系统错误，请稍后重试";
    }
}
