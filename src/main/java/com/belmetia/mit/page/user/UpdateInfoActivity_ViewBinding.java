/*
 * Connects UpdateInfoActivity's fields and click handlers to views in its layout using
 * ButterKnife. The constructor looks up each required view, stores the EditText, ImageView and
 * Button references in the activity's fields, and attaches debouncing click listeners that call
 * the activity's handler methods. unbind reverses this by clearing those fields and detaching
 * every listener. A binding can be unbound only once.
 */
package com.belmetia.mit.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as a second call.
   */
  private UpdateInfoActivity target;

  /**
   * These eight fields keep each view that received a click listener, including the ones with no
   * field in the activity, so unbind can detach the listeners later.
   */
  private View view2131624248;

  private View view2131624250;

  private View view2131624239;

  private View view2131624244;

  private View view2131624251;

  private View view2131624236;

  private View view2131624241;

  private View view2131624246;

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method being bound and goes into the error
    // ButterKnife raises when the view is missing or of the wrong type.
    target.password1 = Utils.findRequiredViewAsType(source, R.id.password1, "field 'password1'", EditText.class);
    target.password2 = Utils.findRequiredViewAsType(source, R.id.password2, "field 'password2'", EditText.class);
    // The eye view is both a field and a click target, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.passwordVisible1, "field 'passwordVisible1' and method 'onPasswordVisible1'");
    target.passwordVisible1 = Utils.castView(view, R.id.passwordVisible1, "field 'passwordVisible1'", ImageView.class);
    view2131624248 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing one on through
    // doClick to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordVisible1();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordVisible2, "field 'passwordVisible2' and method 'onPasswordVisible2'");
    target.passwordVisible2 = Utils.castView(view, R.id.passwordVisible2, "field 'passwordVisible2'", ImageView.class);
    view2131624250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordVisible2();
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.updateEmailInput = Utils.findRequiredViewAsType(source, R.id.updateEmailInput, "field 'updateEmailInput'", EditText.class);
    target.updateEmailCaptcha = Utils.findRequiredViewAsType(source, R.id.updateEmailCaptcha, "field 'updateEmailCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.updateEmailCaptchaBtn, "field 'updateEmailCaptchaBtn' and method 'OnUpdateEmailCaptchaBtn'");
    target.updateEmailCaptchaBtn = Utils.castView(view, R.id.updateEmailCaptchaBtn, "field 'updateEmailCaptchaBtn'", Button.class);
    view2131624244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, cast to Button, because OnUpdateEmailCaptchaBtn takes the
        // button as its argument.
        target.OnUpdateEmailCaptchaBtn(Utils.castParam(p0, "doClick", 0, "OnUpdateEmailCaptchaBtn", 0, Button.class));
      }
    });
    // This control and the ones after it get only a click handler, so the view is held only in
    // this class's field.
    view = Utils.findRequiredView(source, R.id.updatePasswordComplete, "method 'onUpdatePasswordComplete'");
    view2131624251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePasswordComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.nicknameComplete, "method 'onNicknameComplete'");
    view2131624236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNicknameComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.updatePhoneComplete, "method 'onUpdatePhone'");
    view2131624241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.updatePhoneCaptchaBtn, "method 'onUpdatePhoneCaptchaBtn'");
    view2131624239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePhoneCaptchaBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.updateEmailComplete, "method 'onUpdateEmailComplete'");
    view2131624246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateEmailComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInfoActivity target = this.target;
    // A second unbind fails at once instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password1 = null;
    target.password2 = null;
    target.passwordVisible1 = null;
    target.passwordVisible2 = null;
    target.nickname = null;
    target.updateEmailInput = null;
    target.updateEmailCaptcha = null;
    target.updateEmailCaptchaBtn = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the unbound activity.
    view2131624248.setOnClickListener(null);
    view2131624248 = null;
    view2131624250.setOnClickListener(null);
    view2131624250 = null;
    view2131624244.setOnClickListener(null);
    view2131624244 = null;
    view2131624251.setOnClickListener(null);
    view2131624251 = null;
    view2131624236.setOnClickListener(null);
    view2131624236 = null;
    view2131624241.setOnClickListener(null);
    view2131624241 = null;
    view2131624239.setOnClickListener(null);
    view2131624239 = null;
    view2131624246.setOnClickListener(null);
    view2131624246 = null;
  }
}
