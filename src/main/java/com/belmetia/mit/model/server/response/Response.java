package com.belmetia.mit.model.server.response;

/**
 * Base of every server reply. A code of 10000 means success (see ResponseUtil.isSuccess); the
 * message is the text shown to the user otherwise.
 */
public class Response {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
