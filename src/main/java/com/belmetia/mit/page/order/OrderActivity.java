/*
 * Shows the user's orders as a list fetched from the server. Startup builds the adapter and then
 * sends one ordersList request with the stored user id, token and a cursor. A successful reply
 * stores the next cursor, maps each order to a display row and appends the rows to the adapter.
 * The empty-orders block is then shown or hidden. An empty reply, a failed result or a network
 * error only shows a toast.
 */
package com.belmetia.mit.page.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.ApiResultConstants;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.Order;
import com.belmetia.mit.model.server.response.OrdersListResponse;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderActivity extends Activity {
    /**
     * Paging cursor sent with the request; it starts at "0" and is replaced by the reply's last
     * value.
     */
    private String lastOrderId = "0";
    private OrderListAdapter orderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
        initData();
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        RecyclerView orderList = findRecyclerView(R.id.orderList);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderListAdapter = new OrderListAdapter(this);
        orderList.setAdapter(orderListAdapter);
    }

    /**
     * Decided from the adapter count once data arrives, so before the first reply the block keeps
     * its layout visibility.
     */
    private void initNoOrderBlock() {
        View orderBlock = findViewById(R.id.noOrderBlock);
        if(orderListAdapter.getItemCount() == 0){
            orderBlock.setVisibility(View.VISIBLE);
        }else{
            orderBlock.setVisibility(View.GONE);
        }
    }

    private void initData(){
        requestOrderList();
    }

    private void requestOrderList() {
        getApi().ordersList (getLocalUserInfo().getUserId(),
                getLocalUserInfo().getToken(),
                lastOrderId, 20).enqueue(new Callback<OrdersListResponse>() {
            @Override
            public void onResponse(Call<OrdersListResponse> call, Response<OrdersListResponse> response) {
                OrdersListResponse body = response.body();
                // Retrofit leaves body() null for non-2xx responses as well as empty ones, so both
                // land here.
                if (body == null) {
                    Logger.i("无法从服务器获取返回值");
                    toast(ApiResultConstants.SERVER_NO_RESPONSE);
                }else{
                    if (ResponseUtil.isSuccess(body)) {
                        // The cursor is stored before the rows are added, so a later request would
                        // continue after the last returned order.
                        lastOrderId = body.getLast();
                        updateOrderListWithServerData(body.getOrderList());
                    }else{
                        toast(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrdersListResponse> call, Throwable t) {
                Logger.e(t, "调用api/v1/orders/list接口出错");
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }

    private void updateOrderListWithServerData(List<Order>orderList){
        List<OrderItem> data = new ArrayList<>();
        for (Order order : orderList) {
            OrderItem showItem = new OrderItem();
            showItem.setOrderName(order.getSubscriptionName());
            showItem.setAmount(order.getTradeAmount());
            showItem.setOrderTime("缺少订单时间");
            showItem.setPayChannel(order.getPaymentGatewayName());
            // The VIP period joins start and end with " - ", so a start of A and an end of B give
            // "A - B".
            showItem.setVipDuration(order.getStartTime() + " - " + order.getEndTime());
            // This replaces the placeholder time set a few lines above, so rows show the server's
            // create time.
            showItem.setOrderTime(order.getCreateTime()); //添加订单时间
            data.add(showItem);
        }
        // Rows are appended rather than swapped in, so another page would extend the list.
        orderListAdapter.getData().addAll(data);
        orderListAdapter.notifyDataSetChanged();
        initNoOrderBlock();
    }



}
