/*
 * Attaches PayActivity to its layout: it finds four views in the given root, stores payBtn in the
 * activity's field, and sets click listeners that call onPayBtn, finish, onAlipayBlock and
 * onWechatPayBlock. These debouncing listeners ignore rapid repeated clicks. unbind reverses every
 * assignment and may run only once.
 */
package com.belmetia.mit.page.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

public class PayActivity_ViewBinding implements Unbinder {
	private PayActivity target;

	private View payBtnView;
	private View goBackView;
	private View alipayBlockView;
	private View wechatPayBlockView;

	@UiThread
	public PayActivity_ViewBinding(PayActivity target) {
		// Binds against the whole window by using its decor view as the root.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PayActivity_ViewBinding(final PayActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent from the layout, naming this field and
		// method in the error.
		view = Utils.findRequiredView(source, R.id.payBtn, "field 'payBtn' and method 'onPayBtn'");
		target.payBtn = view;
		payBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onPayBtn();
			}
		});
		view = Utils.findRequiredView(source, R.id.goBack, "method 'finish'");
		goBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.finish();
			}
		});
		view = Utils.findRequiredView(source, R.id.alipayBlock, "method 'onAlipayBlock'");
		alipayBlockView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onAlipayBlock();
			}
		});
		view = Utils.findRequiredView(source, R.id.wechatPayBlock, "method 'onWechatPayBlock'");
		wechatPayBlockView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onWechatPayBlock();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PayActivity target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clears the activity's field so it no longer holds the view.
		target.payBtn = null;

		payBtnView.setOnClickListener(null);
		payBtnView = null;
		goBackView.setOnClickListener(null);
		goBackView = null;
		alipayBlockView.setOnClickListener(null);
		alipayBlockView = null;
		wechatPayBlockView.setOnClickListener(null);
		wechatPayBlockView = null;
	}
}
