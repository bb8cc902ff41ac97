/*
 * Connects three views of the login screen to LoginActivity through debouncing click listeners:
 * goBack calls finish, forgot calls onForgot and wechatLogin calls wechatLogin. The constructor
 * throws if any of these ids is missing from the source view. unbind may be called once; it
 * removes the listeners and drops the references.
 */
package com.belmetia.mit.page.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131624073;

  private View view2131624153;

  private View view2131624154;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view, so the ids are searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The view is kept only so unbind can remove its listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.goBack, "method 'finish'");
    view2131624073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot, "method 'onForgot'");
    view2131624153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgot();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatLogin, "method 'wechatLogin'");
    view2131624154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131624073.setOnClickListener(null);
    view2131624073 = null;
    view2131624153.setOnClickListener(null);
    view2131624153 = null;
    view2131624154.setOnClickListener(null);
    view2131624154 = null;
  }
}
