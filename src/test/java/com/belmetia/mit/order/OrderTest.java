/*
 * Checks the order list page that the home page opens, run against the stub server the tests
 * share. loginWithOrders signs a new account in, creates one order per flag for subscriptions 1, 2
 * and so on, and marks the flagged ones paid directly in the server's records. openFromHome clicks
 * the home page's order entry and follows the page it starts. Each test waits for the list to
 * fill, then reads the page's visible texts.
 */
package com.belmetia.mit.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.order.OrderActivity;
import com.belmetia.mit.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrderTest extends AppTestBase {

    /** Logs a fresh account in and gives it an order of each subscription, the paid ones paid by the test. */
    private static void loginWithOrders(boolean... paid) throws IOException {
        // The nanoTime suffix gives a new login id on each call, so each call signs in a fresh
        // account.
        LoginResponse login = app().api.wxLogin("order-" + System.nanoTime()).execute().body();
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, login);
        for (int i = 0; i < paid.length; i++) {
            // Order i is for subscription i + 1, so loginWithOrders(true, true) creates orders for
            // subscriptions 1 and 2, in that order.
            String transaction = app().api.createOrder(login.getUserId(), login.getToken(), "2", String.valueOf(i + 1))
                    .execute().body().getTransactionId();
            for (StubServer.StubOrder order : server.orders()) {
                // Only the order with the matching transaction id changes, and the |= never resets
                // an order that is already marked paid.
                order.paid |= paid[i] && order.transactionId.equals(transaction);
            }
        }
    }

    private static OrderActivity openFromHome() {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        home.findViewById(R.id.order).performClick();
        return follow(OrderActivity.class);
    }

    @Test
    public void homeOrdersListsPaidOrdersThatExpandToTheirDetails() throws IOException {
        loginWithOrders(true, true);
        OrderActivity orders = openFromHome();
        RecyclerView list = orders.findViewById(R.id.orderList);
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        settle(100);
        List<String> shown = texts(orders);
        // The annual membership must be listed above the monthly one, and the 168.00 price stays
        // hidden while the rows are collapsed.
        assertTrue(shown.indexOf("年度会员") < shown.indexOf("月度会员"));
        assertTrue(!shown.contains("168.00"));

        // Expanding the first row shows its price and payment method, but the second row's 18.00
        // stays hidden.
        list.getChildAt(0).findViewById(R.id.orderTitleBlock).performClick();
        settle(100);
        shown = texts(orders);
        assertTrue(shown.containsAll(java.util.Arrays.asList("168.00", "微信支付")));
        assertTrue(!shown.contains("18.00"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.orderDetail).getVisibility());
    }

    @Test
    public void ordersNeedALoginAndListOnlyPaidOrders() throws IOException {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        // Both the order and the favorite entries refuse a logged-out user with the same toast and
        // start no page.
        for (int id : new int[]{R.id.order, R.id.favorite}) {
            home.findViewById(id).performClick();
            assertEquals("您需要先登录", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }

        // A single unpaid order still leaves the list empty, because only paid orders are listed.
        loginWithOrders(false);
        OrderActivity orders = openFromHome();
        assertTrue(waitFor(() -> texts(orders).contains("暂无订单")));
    }
}
