/*
 * Describes one subscription on sale by its id, name and price, with no logic. Every field stays
 * null until set.
 */
package com.belmetia.mit.model.server.response;

/**
 * A subscription on sale. The price is a raw String.
 */
public class OrdersSubscription {

    /**
     * A String id, like the others in these responses, with no conversion to a number.
     */
    private String subscriptionId;
    private String name;
    /**
     * Never parsed here, so its text reaches callers unchanged.
     */
    private String price;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
