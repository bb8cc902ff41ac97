/*
 * Receives the result WeChat returns after a login authorization or a message share, and relays it
 * inside the process as a local broadcast. onCreate takes the shared IWXAPI from the Application
 * and passes it the launching intent, and handleIntent then calls onReq or onResp on this
 * activity. onResp branches on the response type. An auth result is copied into a
 * BROADCAST_ACTION_SEND_AUTH intent, a successful share sends ACTION_SHARE_ARTICLE_SUCCESS, and
 * both cases close the activity.
 */
package com.belmetia.mit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.belmetia.mit.Application;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity
		implements IWXAPIEventHandler {

	public static final int WECHAT_LOGIN = 1;
	public static final int WECHAT_PAY = 2;

	/**
	 * Action that a listener for the authorization result must register for on the local broadcast
	 * manager.
	 */
	public static final String BROADCAST_ACTION_SEND_AUTH = "BROADCAST_ACTION_SEND_AUTH";

	private IWXAPI api;

	private LocalBroadcastManager localBroadcastManager;

	//=======================生命周期==============================
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		Logger.d("加载微信入口Activity");

		super.onCreate(savedInstanceState);

		// Set up before handleIntent, because the callbacks it triggers send their broadcasts
		// through this manager.
		localBroadcastManager = LocalBroadcastManager.getInstance(WXEntryActivity.this);

		api = ((Application) getApplication()).getWxapi();

		api.handleIntent(getIntent(), WXEntryActivity.this);
	}
	//=======================生命周期==============================

	//================IWXAPIEventHandler接口实现===
	@Override
	public void onReq(BaseReq baseReq) {
		Logger.i("微信 onReq：" + baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Logger.i("收到微信返回：" + baseResp);

		switch (baseResp.getType()){
			// 授权登陆
			case ConstantsAPI.COMMAND_SENDAUTH:
				onSendAuthResult(baseResp);
				break;
			// 分享文章结果
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				// A cancelled or failed share comes back with another error code and is not
				// reported as shared.
				if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
					Logger.i("分享文章成功");

					localBroadcastManager.sendBroadcast(new Intent("ACTION_SHARE_ARTICLE_SUCCESS"));
				}

				finish();

				break;
			default:
				break;
		}
	}

	/**
	 * 授权登陆结果
	 */
	private void onSendAuthResult(BaseResp baseResp) {
		// The cast holds because onResp routes only COMMAND_SENDAUTH responses here.
		SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;

		// Every field is forwarded even when the user cancels or the login fails, so a listener
		// must check errCode before using code.
		Intent intent = new Intent(BROADCAST_ACTION_SEND_AUTH)
				.putExtra("errCode", sendAuthResp.errCode)
				.putExtra("code", sendAuthResp.code)
				.putExtra("state", sendAuthResp.state)
				.putExtra("lang", sendAuthResp.lang)
				.putExtra("country", sendAuthResp.country);

		localBroadcastManager.sendBroadcast(intent);

		// The activity shows no layout of its own, so it closes as soon as the result has been
		// handed off.
		finish();
	}
	//================IWXAPIEventHandler接口实现===
}
