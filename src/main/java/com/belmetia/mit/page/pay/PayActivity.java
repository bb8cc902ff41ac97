/*
 * Lists subscription goods fetched from the server, lets the user pick one and a payment channel,
 * then creates an order and hands it to Alipay or WeChat. Order creation stores transactionId,
 * which requestPayResult later sends to the order check endpoint. On the Alipay path PayTask runs
 * on a worker thread and its result goes back to the UI thread. On the WeChat path PayReq goes out
 * through IWXAPI, and the outcome comes back as the local broadcast ACTION_WECHAT_PAY_RESULT. A
 * confirmed order broadcasts ACTION_PAY_SUCCESS, opens PaySuccessActivity and finishes this
 * screen.
 */
package com.belmetia.mit.page.pay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.belmetia.mit.Activity;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.ApiResultConstants;
import com.belmetia.mit.common.utils.TextUtil;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.CreateOrderResponse;
import com.belmetia.mit.model.server.response.OrdersCheckResponse;
import com.belmetia.mit.model.server.response.OrdersSubscription;
import com.belmetia.mit.model.server.response.OrdersSubscriptionListResponse;
import com.belmetia.mit.page.login.LoginActivity;
import com.belmetia.mit.page.result.PaySuccessActivity;
import com.belmetia.mit.page.user.CompleteAccountActivity;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as listener for three things: goods selection from the adapter updates the total, view
 * clicks handle the prompt and invite blocks, and radio check changes keep the two payment options
 * mutually exclusive.
 */
public class PayActivity extends Activity implements GoodsListAdapter
		.OnSelectedItemChangedListener, View.OnClickListener, CompoundButton
		.OnCheckedChangeListener {

	private static final int REQUEST_CODE_WECHAT_PAY = 1;

	private RecyclerView goodsList;
	private GoodsListAdapter goodsListAdapter;
	private RadioButton aliPay;
	private RadioButton wechatPay;
	/**
	 * Package-private so PayActivity_ViewBinding can assign it during ButterKnife.bind.
	 */
	@BindView(R.id.payBtn)
	View payBtn;
	/**
	 * Null until an order request succeeds; each new order overwrites it, so a later check always
	 * queries the most recent order.
	 */
	private String transactionId;
	/**
	 * Read once in onCreate and kept; initPrompt, onPayBtn and onClick read this field, while the
	 * order and check requests call getLocalUserInfo() each time.
	 */
	private LocalUserInfo localUserInfo;
	private View promptBlock;
	private TextView prompt;
	private View inviteCodeBlock;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so broadcasts are handled for the
	 * whole life of the activity, including while it is paused behind a payment app.
	 */
	private BroadcastReceiver broadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		// Must follow setContentView, because the binding looks its views up in the window's decor
		// view.
		ButterKnife.bind(this);

		localUserInfo = getLocalUserInfo();

		initView();
		initData();

		// The receiver is registered only after initView and initData, so a broadcast cannot reach
		// it before the views and adapter exist.
		broadcastReceiver = new BroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_WECHAT_PAY_RESULT");
		intentFilter.addAction("ACTION_LOGIN_SUCCESS");
		intentFilter.addAction("ACTION_USER_INFO_UPDATED");
		intentFilter.addAction("ACTION_PAY_SUCCESS");
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	@OnClick(R.id.goBack)
	public void finish() {
		super.finish();
	}

	/**
	 * Unchecking the other button here is also done by onCheckedChanged; setting the same state
	 * again has no further effect.
	 */
	@OnClick(R.id.alipayBlock)
	void onAlipayBlock() {
		aliPay.setChecked(true);
		wechatPay.setChecked(false);
	}

	@OnClick(R.id.wechatPayBlock)
	void onWechatPayBlock() {
		aliPay.setChecked(false);
		wechatPay.setChecked(true);
	}

	@OnClick(R.id.payBtn)
	void onPayBtn() {
		// Checks run in a fixed order: a selected product, then a payment method, then a login
		// token, then a bound account; only the first failing check shows its toast.
		if (goodsListAdapter.getSelectedIndex() == null) {
			toast("请选择需要购买的产品");
		} else if (wechatPay.isChecked() || aliPay.isChecked()) {
			if (localUserInfo.getToken() == null) {
				toast("请先登录");
			} else if (Objects.equals(localUserInfo.getBind(), "0")) {
				toast("请先补全账户");
			} else {
				// Disabled so repeated taps cannot create more than one order. onResume, or an order
				// request that fails, enables it again.
				payBtn.setEnabled(false);
				if (aliPay.isChecked()) {
					requestOrderInfoForAlipay();
				} else if (wechatPay.isChecked()) {
					requestOrderInfoForWechatPay();
				}
			}
		} else {
			toast("请选择支付方式");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Successful order paths leave the button disabled, so returning to this screen, for
		// example from the payment app, is what re-enables it.
		if (payBtn != null && !payBtn.isEnabled()) {
			payBtn.setEnabled(true);
		}

		// Refreshed on every resume so the prompt reflects a login or account completion done in
		// the activities the prompt opens.
		initPrompt();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Also rerun by the receiver after login or user info changes; each run looks the views up
	 * again and replaces the goods adapter.
	 */
	private void initView() {
		initPrompt();
		initGoodsList();
		initUserTypeDesp();
		initPayBtn();
		initInviteBlock();
	}

	private void initInviteBlock() {
		inviteCodeBlock = findViewById(R.id.inviteCodeBlock);
		inviteCodeBlock.setOnClickListener(this);
	}

	private void initPayBtn() {
		aliPay = findRadioButton(R.id.payWithAli);
		wechatPay = findRadioButton(R.id.payWithWechat);

		aliPay.setOnCheckedChangeListener(this);
		wechatPay.setOnCheckedChangeListener(this);
	}

	/**
	 * userType "1" with no end time shows the not-VIP block, "2" shows the active-VIP block with
	 * its end date, and "1" with an end time shows the expired block; any other type leaves the
	 * layout's default visibility.
	 */
	private void initUserTypeDesp() {
		String endTime = getLocalUserInfo().getEndTime();
		String userType = getLocalUserInfo().getUserType();

		if ("1".equals(userType) && TextUtil.isNullOrTrimEmpty(endTime)) {
			findViewById(R.id.notVip).setVisibility(View.VISIBLE);
			findViewById(R.id.vip).setVisibility(View.GONE);
			findViewById(R.id.oldVip).setVisibility(View.GONE);
		} else if (Objects.equals(getLocalUserInfo().getUserType(), "2")) {
			findTextView(R.id.vipDesp).setText(Html.fromHtml(String.format("您的会员到期时间为%s，您可以选择继续订阅。", endTime)));
			findViewById(R.id.notVip).setVisibility(View.GONE);
			findViewById(R.id.vip).setVisibility(View.VISIBLE);
			findViewById(R.id.oldVip).setVisibility(View.GONE);
		} else if ("1".equals(userType) && !TextUtil.isNullOrTrimEmpty(endTime)) {
			findTextView(R.id.oldVipDesp).setText(String.format("您的会员资格已于%s到期", endTime));
			findViewById(R.id.notVip).setVisibility(View.GONE);
			findViewById(R.id.vip).setVisibility(View.GONE);
			findViewById(R.id.oldVip).setVisibility(View.VISIBLE);
		}
	}

	private void initGoodsList() {
		goodsList = findRecyclerView(R.id.goodsList);
		goodsList.setLayoutManager(new LinearLayoutManager(this));
		goodsListAdapter = new GoodsListAdapter(this);
		goodsListAdapter.setOnSelectedItemChangedListener(this);
		goodsList.setAdapter(goodsListAdapter);
	}

	private void initPrompt() {
		promptBlock = findViewById(R.id.promptBlock);
		promptBlock.setOnClickListener(this);
		prompt = findTextView(R.id.prompt);

		if (localUserInfo.getToken() == null) {
			promptBlock.setVisibility(View.VISIBLE);
			prompt.setText("请先登录");
		} else if (Objects.equals(localUserInfo.getBind(), "0")) {
			promptBlock.setVisibility(View.VISIBLE);
			prompt.setText("请补全账户信息");
		} else {
			promptBlock.setVisibility(View.GONE);
		}
	}

	private void initData() {
		requestGoodsInfo();
	}

	/**
	 * Retrofit delivers enqueue callbacks on the Android main thread, so these callbacks touch
	 * views and show toasts directly.
	 */
	private void requestGoodsInfo() {
		getApi().orderSubscriptionList().enqueue(new Callback<OrdersSubscriptionListResponse>() {
			@Override
			public void onResponse(Call<OrdersSubscriptionListResponse> call, Response<OrdersSubscriptionListResponse> response) {
				OrdersSubscriptionListResponse body = response.body();
				// A null body covers HTTP errors and empty responses; the goods list is left
				// unchanged.
				if (body == null) {
					Logger.i("无法从服务器获取返回值");
					toast(ApiResultConstants.SERVER_NO_RESPONSE);
				} else if (ResponseUtil.isSuccess(body)) {
					updateLocalGoods(body.getSubscriptionList());
				} else {
					toast(body.getMessage());
				}
			}

			@Override
			public void onFailure(Call<OrdersSubscriptionListResponse> call, Throwable t) {
				Logger.e(t, "调用orders/subscriptionList接口出错");
				toast(ApiResultConstants.REMOTE_CONNECT_ERR);
			}
		});
	}

	/**
	 * Sends payment channel "1" for Alipay; requestOrderInfoForWechatPay sends "2" to the same
	 * createOrder call.
	 */
	private void requestOrderInfoForAlipay() {
		String subscriptionId = goodsListAdapter.getSelectedGoodsId();
		if (subscriptionId == null) {
			toast("请选择需要支付的商品种类");
			// No request is made on this branch, so the button disabled in onPayBtn has to be
			// re-enabled here.
			payBtn.setEnabled(true);
		} else {
			getApi().createOrder(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken(), "1", subscriptionId).enqueue(new Callback<CreateOrderResponse>() {
				@Override
				public void onResponse(Call<CreateOrderResponse> call, Response<CreateOrderResponse> response) {
					CreateOrderResponse body = response.body();
					if (body == null) {
						Logger.i("无法从服务器获取返回值");
						toast(ApiResultConstants.SERVER_NO_RESPONSE);
						payBtn.setEnabled(true);
					} else if (ResponseUtil.isSuccess(body)) {
						// Saved before Alipay starts so requestPayResult can query this order once
						// the payment returns.
						transactionId = body.getTransactionId();
						String payInfo = body.getParams();
						callAlipay(payInfo);
					} else {
						toast(body.getMessage());
						payBtn.setEnabled(true);
					}
				}

				@Override
				public void onFailure(Call<CreateOrderResponse> call, Throwable t) {
					Logger.e(t, "调用order/create接口出错");
					toast(ApiResultConstants.REMOTE_CONNECT_ERR);
					payBtn.setEnabled(true);
				}
			});
		}
	}

	/**
	 * payV2 blocks until the payment flow ends, so it runs on a new thread, and each follow-up
	 * step is posted back with runOnUiThread.
	 */
	private void callAlipay(String payInfo) {
		Logger.d("调用支付宝支付");

		final String orderInfo = payInfo;

		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {

				PayTask alipay = new PayTask(PayActivity.this);

				Map<String, String> result = alipay.payV2(orderInfo, true);
				String resultCode = result.get("resultStatus");
				// Only resultStatus 6001 ends with a cancellation toast; every other status,
				// including failures, goes to the server check, whose answer decides what the user
				// sees.
				if ("6001".equals(resultCode)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							toast("支付已取消");
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestPayResult();
						}
					});
				}
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Follows the Alipay request but does not check for a null selection before calling
	 * createOrder.
	 */
	private void requestOrderInfoForWechatPay() {
		String subscriptionId = goodsListAdapter.getSelectedGoodsId();
		getApi().createOrder(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken(), "2", subscriptionId).enqueue(new Callback<CreateOrderResponse>() {
			@Override
			public void onResponse(Call<CreateOrderResponse> call, Response<CreateOrderResponse> response) {
				CreateOrderResponse body = response.body();
				if (body == null) {
					Logger.i("无法从服务器获取返回值");
					toast(ApiResultConstants.SERVER_NO_RESPONSE);
					payBtn.setEnabled(true);
				} else if (ResponseUtil.isSuccess(body)) {
					transactionId = body.getTransactionId();
					callWechatPay(body);
				} else {
					toast(body.getMessage());
					payBtn.setEnabled(true);
				}
			}

			@Override
			public void onFailure(Call<CreateOrderResponse> call, Throwable t) {
				Logger.e(t, "调用order/create接口出错");
				toast(ApiResultConstants.REMOTE_CONNECT_ERR);
				payBtn.setEnabled(true);
			}
		});
	}

	/**
	 * Copies the server-signed order fields into PayReq unchanged; sendReq does not return the
	 * payment outcome, which reaches this activity as the ACTION_WECHAT_PAY_RESULT broadcast.
	 */
	private void callWechatPay(CreateOrderResponse orderInfo) {
		PayReq payReq = new PayReq();
		payReq.appId = orderInfo.getAppId();
		payReq.partnerId = orderInfo.getPartnerId();
		payReq.prepayId = orderInfo.getPrepayId();
		payReq.packageValue = orderInfo.getPkg();
		payReq.nonceStr = orderInfo.getNonceStr();
		payReq.timeStamp = orderInfo.getTimeStamp();
		payReq.sign = orderInfo.getPaySign();

		IWXAPI iwxapi = getMyApplication().getWxapi();
		iwxapi.sendReq(payReq);
	}

	/**
	 * Runs after either payment app returns; a non-success answer or a network error only shows a
	 * toast, with no retry.
	 */
	private void requestPayResult() {
		toast("正在查询支付结果");
		getApi().ordersCheck(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken(), transactionId).enqueue(new Callback<OrdersCheckResponse>() {
			@Override
			public void onResponse(Call<OrdersCheckResponse> call, Response<OrdersCheckResponse> response) {
				OrdersCheckResponse body = response.body();
				if (body == null) {
					Logger.i("无法从服务器获取返回值");
					toast(ApiResultConstants.SERVER_NO_RESPONSE);
				} else if (ResponseUtil.isSuccess(body)) {
					Logger.d(body);
					gotoPaySuccess(body);
				} else {
					toast(body.getMessage());
				}
			}

			@Override
			public void onFailure(Call<OrdersCheckResponse> call, Throwable t) {
				Logger.e(t, "调用api/v1/orders/check接口出错");
				toast(ApiResultConstants.REMOTE_CONNECT_ERR);
			}
		});
	}

	/**
	 * A null list keeps the current goods, while an empty list clears them; the adapter's own list
	 * is refilled in place before notifyDataSetChanged.
	 */
	private void updateLocalGoods(List<OrdersSubscription> subscriptionList) {
		if (subscriptionList != null) {
			goodsListAdapter.getData().clear();
			for (OrdersSubscription item : subscriptionList) {
				Goods goods = new Goods();

				goods.setId(item.getSubscriptionId());
				goods.setName(item.getName());
				goods.setPrice(item.getPrice());

				goodsListAdapter.getData().add(goods);
			}
			goodsListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The success broadcast goes out before the next screen starts; finish then removes this
	 * screen, so Back does not return to a completed order.
	 */
	private void gotoPaySuccess(OrdersCheckResponse body) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_PAY_SUCCESS"));

		// orderAmount gets a currency sign prefixed, for example a tradeAmount of 30 becomes
		// "￥30".
		startActivity(new Intent(this, PaySuccessActivity.class)
				.putExtra("pageTitle", "支付成功")
				.putExtra("cardTitle", "付款成功!")
				.putExtra("type", PaySuccessActivity.PAGE_TYPE_PAY)
				.putExtra("endTime", body.getEndTime())
				.putExtra("orderAmount", "￥" + body.getTradeAmount())
				.putExtra("username", getLocalUserInfo().getNickname())
				.putExtra("channel", body.getPaymentGatewayName())
				.putExtra("generateTime", body.getOrderTime())
		);

		finish();
	}

	/**
	 * Receives the Goods chosen in the adapter and shows its price as the total.
	 */
	@Override
	public void onSelectedItemChanged(Goods item) {
		findTextView(R.id.totalAmount).setText("总金额：" + item.getPrice());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the activity that matches the prompt initPrompt shows; when neither condition
			// holds the block is hidden, so the click does nothing.
			case R.id.promptBlock: {
				if (localUserInfo.getToken() == null) {
					startActivity(new Intent(this, LoginActivity.class));
				} else if (Objects.equals(localUserInfo.getBind(), "0")) {
					startActivity(new Intent(this, CompleteAccountActivity.class));
				}
				break;
			}
			case R.id.inviteCodeBlock: {
				startActivity(new Intent(this, InviteCodeActivity.class));
				break;
			}
		}
	}

	/**
	 * Ensures exactly one method stays checked: checking Alipay sets WeChat to false, whose
	 * listener sets Alipay to true, which it already is, so the loop stops there.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.payWithAli: {
				wechatPay.setChecked(!isChecked);
				break;
			}
			case R.id.payWithWechat: {
				aliPay.setChecked(!isChecked);
				break;
			}
		}
	}

	/**
	 * The name shadows android.content.BroadcastReceiver inside this activity, which is why the
	 * superclass is written out in full.
	 */
	private class BroadcastReceiver extends android.content.BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "ACTION_WECHAT_PAY_RESULT": {
					Logger.i("获取微信支付结果");
					// A missing errCode defaults to 100, and it is treated like any other non-zero
					// code: the order is not checked and a cancellation toast appears.
					int errCode = intent.getIntExtra("errCode", 100);
					if (errCode == 0) {
						requestPayResult();
					} else {
						toast("已取消微信支付");
					}
					break;
				}
				case "ACTION_USER_INFO_UPDATED":
				case "ACTION_LOGIN_SUCCESS": {
					// initView also installs a new, empty goods adapter, so the goods are loaded
					// from the server again.
					initView();
					initData();
					break;
				}
			}
		}
	}
}
