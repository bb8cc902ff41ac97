/*
 * Connects ForgotActivity's views to its fields and click handlers. The constructor looks up each
 * required view in the given root, assigns the four EditText fields and installs a debouncing
 * listener that calls the matching activity method. Each clicked view is kept in a field so unbind
 * can detach its listener. The one-argument constructor uses the window's decor view as root, so
 * the content view must already be set, as onCreate does before ButterKnife.bind.
 */
package com.belmetia.mit.page.forgot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

public class ForgotActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private ForgotActivity target;

  /**
   * Each of these view fields holds one clicked view, here goBack, so unbind can remove its
   * listener later.
   */
  private View view2131624073;

  private View view2131624099;

  private View view2131624101;

  private View view2131624105;

  private View view2131624108;

  private View view2131624111;

  private View view2131624112;

  @UiThread
  public ForgotActivity_ViewBinding(ForgotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, putting
    // the quoted description in the message.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'finish'");
    view2131624073 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobileType, "method 'onMobileType'");
    view2131624099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobileType();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailType, "method 'onEmailType'");
    view2131624101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailType();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendMobileCaptcha, "method 'onMobileCaptcha'");
    view2131624105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before handing it over, matching
        // onMobileCaptcha's parameter type.
        target.onMobileCaptcha(Utils.castParam(p0, "doClick", 0, "onMobileCaptcha", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.sendEmailCaptcha, "method 'onEmailCaptcha'");
    view2131624108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailCaptcha(Utils.castParam(p0, "doClick", 0, "onEmailCaptcha", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordVisible, "method 'onPasswordVisible'");
    view2131624111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordVisible();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "method 'onComplete'");
    view2131624112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotActivity target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbinding.
    target.mobile = null;
    target.email = null;
    target.captcha = null;
    target.password = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    view2131624073.setOnClickListener(null);
    view2131624073 = null;
    view2131624099.setOnClickListener(null);
    view2131624099 = null;
    view2131624101.setOnClickListener(null);
    view2131624101 = null;
    view2131624105.setOnClickListener(null);
    view2131624105 = null;
    view2131624108.setOnClickListener(null);
    view2131624108 = null;
    view2131624111.setOnClickListener(null);
    view2131624111 = null;
    view2131624112.setOnClickListener(null);
    view2131624112 = null;
  }
}
