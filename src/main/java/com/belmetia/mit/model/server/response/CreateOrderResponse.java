/*
 * Carries both payment routes in one reply. The Alipay field and the WeChat fields sit side by
 * side, and any the setters never fill stay null. Like the other responses, it only stores and
 * returns values.
 */
package com.belmetia.mit.model.server.response;

/**
 * A created order. params is the order string handed to Alipay; the other values fill WeChat's
 * pay request.
 */
public class CreateOrderResponse extends Response {

    /**
     * Stands apart from the payment fields and keeps its value whichever route is used.
     */
    private String transactionId;
    private String params;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String pkg;
    private String nonceStr;
    /**
     * A String, not a number, so no conversion happens here and the text is kept exactly as set.
     */
    private String timeStamp;
    /**
     * Stored as given, with no check or recomputation against the other WeChat fields.
     */
    private String paySign;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
