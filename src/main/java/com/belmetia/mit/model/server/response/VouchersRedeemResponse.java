/*
 * Holds the result of a voucher redeem, with the redeem time and the end time, both kept as
 * unparsed strings behind plain accessors.
 */
package com.belmetia.mit.model.server.response;

public class VouchersRedeemResponse extends Response {

    private String redeemTime;
    private String endTime;

    public String getRedeemTime() {
        return redeemTime;
    }

    public void setRedeemTime(String redeemTime) {
        this.redeemTime = redeemTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
