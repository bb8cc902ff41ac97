/*
 * Holds one order's fields as plain Strings with no parsing. tradeAmount keeps whatever text was
 * set, so any formatting or arithmetic falls to the code that reads it.
 */
package com.belmetia.mit.model.server.response;

/**
 * One order of the user. Amounts and times are raw Strings.
 */
public class Order {

    private String subscriptionName;
    /**
     * A String, not a number, so no rounding or currency handling happens here.
     */
    private String tradeAmount;
    /**
     * Stored as given and not mapped to any code or enum.
     */
    private String paymentGatewayName;
    /**
     * All three time fields are stored independently. Nothing here checks that startTime comes
     * before endTime.
     */
    private String startTime;
    private String endTime;
    private String createTime;

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getPaymentGatewayName() {
        return paymentGatewayName;
    }

    public void setPaymentGatewayName(String paymentGatewayName) {
        this.paymentGatewayName = paymentGatewayName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
