/*
 * Holds the result of a register-send request: a captcha id, a timeout and a validation value,
 * each stored as an unparsed string.
 */
package com.belmetia.mit.model.server.response;

public class RegisterSendResponse extends Response {

    private String captchaId;
    /**
     * Stored as text, so a caller that needs a number must parse it and handle null.
     */
    private String timeout;
    private String validation;

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }
}
