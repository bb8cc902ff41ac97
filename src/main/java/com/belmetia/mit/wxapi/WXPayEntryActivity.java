/*
 * Receives WeChat payment results and relays them inside the process as an
 * ACTION_WECHAT_PAY_RESULT local broadcast. onCreate fetches the shared IWXAPI from the
 * Application and passes it the launching intent, so the SDK calls onReq or onResp here. onResp
 * forwards only COMMAND_PAY_BY_WX responses to onPayResult, which copies the result into the
 * broadcast and closes the activity. Other response types are only logged.
 */
package com.belmetia.mit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.belmetia.mit.Application;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity
		implements IWXAPIEventHandler {

	private LocalBroadcastManager localBroadcastManager;

	//===================生命周期====================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.d("加载微信支付入口Activity");

		super.onCreate(savedInstanceState);

		// Created before handleIntent, because the onResp callback it triggers sends through this
		// manager.
		localBroadcastManager = LocalBroadcastManager.getInstance(WXPayEntryActivity.this);

		IWXAPI api = ((Application) getApplication()).getWxapi();

		api.handleIntent(getIntent(), WXPayEntryActivity.this);
	}

	//===================生命周期====================

	//===============IWXAPIEventHandler接口实现===============

	@Override
	public void onReq(BaseReq baseReq) {
		Logger.d("收到微信请求信息：" + baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Logger.d("收到微信返回信息：" + baseResp);

		switch (baseResp.getType()) {
			// 支付结果
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				onPayResult(baseResp);
				break;
			default:
				break;
		}
	}

	/**
	 * 支付结果回调
	 */
	private void onPayResult(BaseResp baseResp) {
		// The cast holds because onResp calls this only for COMMAND_PAY_BY_WX, a payment response.
		PayResp payResp = (PayResp) baseResp;

		// The four fields are forwarded as received, whatever the outcome, so a listener can tell
		// success from failure or cancel only by errCode.
		Intent payResultIntent = new Intent("ACTION_WECHAT_PAY_RESULT")
				.putExtra("errCode", payResp.errCode)
				.putExtra("extData", payResp.extData)
				.putExtra("prepayId", payResp.prepayId)
				.putExtra("returnKey", payResp.returnKey);

		localBroadcastManager.sendBroadcast(payResultIntent);

		finish();
	}

	//===============IWXAPIEventHandler接口实现===============

}
