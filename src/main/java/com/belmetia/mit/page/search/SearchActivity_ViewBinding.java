/*
 * Connects SearchActivity to views found in its layout. The constructor writes the input and both
 * lists straight into the activity's fields. It also keeps the cancel and search views so that
 * unbind can later detach their click listeners. Both methods must run on the UI thread.
 */
package com.belmetia.mit.page.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

/**
 * Binds SearchActivity's input and two lists, and its cancel and search buttons; unbind reverses
 * both.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View cancelView;

  private View searchButtonView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if activity_search lacks the view or it has another type.
    target.searchWord = Utils.findRequiredViewAsType(source, R.id.searchWord, "field 'searchWord'", EditText.class);
    target.searchHistoryListView = Utils.findRequiredViewAsType(source, R.id.searchHistoryList, "field 'searchHistoryListView'", ListView.class);
    target.searchDataListView = Utils.findRequiredViewAsType(source, R.id.searchDataList, "field 'searchDataListView'", RecyclerView.class);
    // The description string is only used in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'finish'");
    cancelView = view;
    // A debounced listener: after one click, further clicks are dropped until a task posted to the
    // main thread re-enables them, so a quick double tap finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchButton, "method 'onSearch'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy before clearing the field, so the activity's fields can still be nulled
    // after the binding is marked cleared.
    SearchActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchWord = null;
    target.searchHistoryListView = null;
    target.searchDataListView = null;

    // Detaching the listeners drops the anonymous classes that reference the activity, so the
    // views no longer hold it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
