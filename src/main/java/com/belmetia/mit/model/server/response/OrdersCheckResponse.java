/*
 * Holds the result of an order check: the trade amount, the order and end times, and the payment
 * gateway name. All of them are unparsed strings behind plain accessors, so the caller does any
 * number or date handling.
 */
package com.belmetia.mit.model.server.response;

public class OrdersCheckResponse extends Response {

    private String tradeAmount;
    private String endTime;
    private String paymentGatewayName;
    private String orderTime;

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPaymentGatewayName() {
        return paymentGatewayName;
    }

    public void setPaymentGatewayName(String paymentGatewayName) {
        this.paymentGatewayName = paymentGatewayName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
}
