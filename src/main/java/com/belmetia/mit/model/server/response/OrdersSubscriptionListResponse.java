/*
 * Wraps a response whose only own field is a list of OrdersSubscription entries, exposed through a
 * getter and a setter.
 */
package com.belmetia.mit.model.server.response;

import java.util.List;

public class OrdersSubscriptionListResponse extends Response {
    List<OrdersSubscription> subscriptionList;

    public List<OrdersSubscription> getSubscriptionList() {
        return subscriptionList;
    }

    public void setSubscriptionList(List<OrdersSubscription> subscriptionList) {
        this.subscriptionList = subscriptionList;
    }
}
