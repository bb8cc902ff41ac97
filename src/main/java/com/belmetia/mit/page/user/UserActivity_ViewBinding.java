/*
 * Binds UserActivity's goBack view so that a click finishes the activity, and removes that
 * listener on unbind. The two-argument constructor does the lookup and sets the listener. The
 * one-argument form searches from the window's decor view.
 */
package com.belmetia.mit.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View view2131624073;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goBack, "method 'finish'");
    view2131624073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131624073.setOnClickListener(null);
    view2131624073 = null;
  }
}
