/*
 * A plain data holder for one order row, with getters and setters only; all text fields stay null
 * until set.
 */
package com.belmetia.mit.page.order;

/**
 * One order in the order list; expand says whether its details are shown.
 */
public class OrderItem {

    private String orderName;
    /**
     * Kept as a String and shown as given; nothing here parses it or checks that it is a number.
     */
    private String amount;
    /**
     * A preformatted String, not a date type, so no time zone or format conversion happens here.
     */
    private String orderTime;
    private String payChannel;
    private String vipDuration;
    /**
     * False by default, so a new row starts with its details collapsed.
     */
    private boolean expand;

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getVipDuration() {
        return vipDuration;
    }

    public void setVipDuration(String vipDuration) {
        this.vipDuration = vipDuration;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
