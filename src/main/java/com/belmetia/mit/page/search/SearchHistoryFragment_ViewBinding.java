/*
 * Connects SearchHistoryFragment's list and placeholder fields to views in an inflated layout. It
 * forwards list item clicks to onSearchHistoryItemClick with the row position. unbind clears the
 * fields and the click listener, and it may be called only once.
 */
package com.belmetia.mit.page.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  private View searchHistoryListViewSource;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the field, if the ID is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.searchHistoryListView, "field 'searchHistoryListView' and method 'onSearchHistoryItemClick'");
    target.searchHistoryListView = Utils.castView(view, R.id.searchHistoryListView, "field 'searchHistoryListView'", ListView.class);
    // The list view is kept here so unbind can remove the click listener from that same view.
    searchHistoryListViewSource = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the parent, view and row ID are dropped.
        target.onSearchHistoryItemClick(p2);
      }
    });
    target.noSearchHistoryBlock = Utils.findRequiredView(source, R.id.noSearchHistoryBlock, "field 'noSearchHistoryBlock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHistoryListView = null;
    target.noSearchHistoryBlock = null;

    ((AdapterView<?>) searchHistoryListViewSource).setOnItemClickListener(null);
    searchHistoryListViewSource = null;
  }
}
