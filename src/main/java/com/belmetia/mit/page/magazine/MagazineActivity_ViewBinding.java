/*
 * Connects a MagazineActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in the activity's fields and attaches click listeners that call the
 * activity's handlers; unbind undoes all of it. Views that only carry a click handler are kept in
 * this object's own fields so that unbind can detach their listeners. Bind once, after the layout
 * exists. Unbind may run only once per binding, and a second call throws.
 */
package com.belmetia.mit.page.magazine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MagazineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a repeated unbind is detected.
   */
  private MagazineActivity target;

  /**
   * Holds the logout view so that unbind can remove its listener. Each view field below does the
   * same for one clickable view.
   */
  private View view2131624148;

  private View view2131624073;

  private View view2131624077;

  private View view2131624082;

  private View view2131624145;

  private View view2131624146;

  private View view2131624147;

  private View view2131624113;

  private View view2131624141;

  private View view2131624140;

  @UiThread
  public MagazineActivity_ViewBinding(MagazineActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagazineActivity_ViewBinding(final MagazineActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type. The text names the
    // field in that error message.
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerViewPager, "field 'bannerViewPager'", ViewPager.class);
    target.articleListViewPager = Utils.findRequiredViewAsType(source, R.id.articleListViewPager, "field 'articleListViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    // Logout is both stored on the activity and wired to a handler, so it is looked up once as a
    // plain view and then cast.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    view2131624148 = view;
    // Debouncing drops a click that arrives before the previous click has been processed, so a
    // quick double tap does not call onLogout twice.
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
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.mainContent = Utils.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
    // goBack and the menu and drawer views after it are not stored on the activity. Only their
    // click handlers are bound.
    view = Utils.findRequiredView(source, R.id.goBack, "method 'finish'");
    view2131624073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "method 'onMenuIcon'");
    view2131624077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeSide, "method 'onCloseSide'");
    view2131624140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSide();
      }
    });
    // Favorite, pay, order, setting and contactUs all call onMenu with the clicked view, which is
    // the only thing that tells these callers apart.
    view = Utils.findRequiredView(source, R.id.favorite, "method 'onMenu'");
    view2131624082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'onMenu'");
    view2131624145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "method 'onMenu'");
    view2131624146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onMenu'");
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactUs, "method 'onMenu'");
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MagazineActivity target = this.target;
    // Guards against a second unbind, since every field below has already been cleared by the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // stays referenced.
    target.bannerViewPager = null;
    target.articleListViewPager = null;
    target.magicIndicator = null;
    target.nickname = null;
    target.endTime = null;
    target.logout = null;
    target.avatar = null;
    target.vipFlag = null;
    target.appBarLayout = null;
    target.drawer = null;
    target.mainContent = null;

    // Each anonymous listener captures the activity, so removing it drops the view's reference to
    // the activity before the stored view is released.
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624141.setOnClickListener(null);
    view2131624141 = null;
    view2131624073.setOnClickListener(null);
    view2131624073 = null;
    view2131624077.setOnClickListener(null);
    view2131624077 = null;
    view2131624140.setOnClickListener(null);
    view2131624140 = null;
    view2131624082.setOnClickListener(null);
    view2131624082 = null;
    view2131624145.setOnClickListener(null);
    view2131624145 = null;
    view2131624146.setOnClickListener(null);
    view2131624146 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;
  }
}
