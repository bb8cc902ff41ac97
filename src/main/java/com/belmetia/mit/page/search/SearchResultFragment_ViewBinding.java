/*
 * Looks up a SearchResultFragment's result list and empty-result block under a given root view,
 * and sends clicks on the root view to the fragment's onRoot. The constructor fills both fields
 * and keeps the clicked view in view2131624074 so that unbind can detach its listener later.
 * unbind clears the fields and the listener, and a second call throws.
 */
package com.belmetia.mit.page.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  private View view2131624074;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.searchResultListView = Utils.findRequiredViewAsType(source, R.id.searchResultListView, "field 'searchResultListView'", RecyclerView.class);
    target.noSearchResultBlock = Utils.findRequiredView(source, R.id.noSearchResultBlock, "field 'noSearchResultBlock'");
    view = Utils.findRequiredView(source, R.id.root, "method 'onRoot'");
    view2131624074 = view;
    // ButterKnife's debouncing listener drops clicks that come in right after one it has just
    // handled, so a quick double tap calls onRoot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // target is cleared before any view is touched, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultListView = null;
    target.noSearchResultBlock = null;

    view2131624074.setOnClickListener(null);
    view2131624074 = null;
  }
}
