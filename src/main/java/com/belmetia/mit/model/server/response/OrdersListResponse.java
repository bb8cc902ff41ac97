package com.belmetia.mit.model.server.response;

import java.util.List;

/**
 * One page of the user's orders. last is the cursor for the next page.
 */
public class OrdersListResponse extends Response {

    private String last;
    private List<Order> orderList;

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }
}
