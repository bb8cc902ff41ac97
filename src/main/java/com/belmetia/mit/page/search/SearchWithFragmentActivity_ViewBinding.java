/*
 * Connects a SearchWithFragmentActivity to its layout. The one-argument constructor searches the
 * whole window, while the two-argument one fills keywordInput and sends clicks on goBack to finish
 * and clicks on searchBtn to onSearchBtn. unbind clears the field and both listeners, and a second
 * call throws.
 */
package com.belmetia.mit.page.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

public class SearchWithFragmentActivity_ViewBinding implements Unbinder {
  private SearchWithFragmentActivity target;

  private View view2131624073;

  private View view2131624226;

  @UiThread
  public SearchWithFragmentActivity_ViewBinding(SearchWithFragmentActivity target) {
    // The decor view contains everything set by setContentView, so binding has to come after the
    // layout is set, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchWithFragmentActivity_ViewBinding(final SearchWithFragmentActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing or the view is not an EditText, so a layout mismatch shows
    // up during binding rather than later.
    target.keywordInput = Utils.findRequiredViewAsType(source, R.id.keywordInput, "field 'keywordInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'finish'");
    view2131624073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'onSearchBtn'");
    view2131624226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWithFragmentActivity target = this.target;
    // target is cleared first, so a second unbind fails before it touches the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywordInput = null;

    view2131624073.setOnClickListener(null);
    view2131624073 = null;
    view2131624226.setOnClickListener(null);
    view2131624226 = null;
  }
}
