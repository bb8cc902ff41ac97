/*
 * Finds the home screen's views by id, stores six of them in the given HomeActivity's fields and
 * sends clicks on six views to its handler methods. The constructor does every lookup at once and
 * throws if a required id is absent. Each clickable view is also kept in a field here so that
 * unbind can detach its listener. unbind may run only once; afterwards the activity's view fields
 * are null and the views no longer call into it.
 */
package com.belmetia.mit.page.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;
import com.belmetia.mit.common.view.DownloadProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call sees null and throws.
   */
  private HomeActivity target;

  private View view2131624148;

  private View view2131624141;

  private View view2131624140;

  private View view2131624076;

  private View view2131624133;

  private View view2131624134;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    // The raw View is fetched first because it is needed both for the typed field and for the
    // click listener. The description string is only used in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    view2131624148 = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished,
    // so a fast double tap normally calls onLogout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onAvatar'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
    view2131624141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatar();
      }
    });
    target.vipFlag = Utils.findRequiredViewAsType(source, R.id.vipFlag, "field 'vipFlag'", ImageView.class);
    target.downloadProgressBtn = Utils.findRequiredViewAsType(source, R.id.download, "field 'downloadProgressBtn'", DownloadProgressButton.class);
    // closeSide, theme, cacheBtn and startReadBtn are bound only for clicks, so the activity gets
    // no field for them.
    view = Utils.findRequiredView(source, R.id.closeSide, "method 'onCloseSide'");
    view2131624140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSide();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme, "method 'onTheme'");
    view2131624076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.cacheBtn, "method 'onCacheBtn'");
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCacheBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.startReadBtn, "method 'onStartRead'");
    view2131624134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartRead();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // This check runs before anything is cleared, so a repeated unbind fails without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.endTime = null;
    target.logout = null;
    target.avatar = null;
    target.vipFlag = null;
    target.downloadProgressBtn = null;

    // Removing each listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep alive.
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624141.setOnClickListener(null);
    view2131624141 = null;
    view2131624140.setOnClickListener(null);
    view2131624140 = null;
    view2131624076.setOnClickListener(null);
    view2131624076 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
    view2131624134.setOnClickListener(null);
    view2131624134 = null;
  }
}
