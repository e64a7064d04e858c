/*
 * Binds SearchCourseActivity's views. The constructor finds the recycler view, the tag flow
 * layout, the history panel, the cancel text and the edit field by ID and stores them in the
 * target. It also routes clicks on the cancel text and on the clear-history view to the target's
 * onViewClicked(View), which tells them apart by view ID. unbind() reverses this once, and a
 * second call throws IllegalStateException.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchCourseActivity_ViewBinding<T extends SearchCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove the listeners; for the clear-history view this is the only
   * reference, since the target has no field for it.
   */
  private View searchCancelView;

  private View clearSearchHistoryView;

  @UiThread
  public SearchCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'searchRecyclerView'", RecyclerView.class);
    target.searchFlowlayout = Utils.findRequiredViewAsType(source, R.id.search_flowlayout, "field 'searchFlowlayout'", TagFlowLayout.class);
    target.searchHistoryRl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'searchHistoryRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    // Bound for its click only, so no field is assigned; the lookup still throws if the layout
    // lacks this ID.
    view = Utils.findRequiredView(source, R.id.clear_search_history, "method 'onViewClicked'");
    clearSearchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchRecyclerView = null;
    target.searchFlowlayout = null;
    target.searchHistoryRl = null;
    target.searchCancel = null;
    target.searchEdit = null;

    // Uses the kept views because the target fields were cleared above, and the clear-history view
    // never had a target field.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    clearSearchHistoryView.setOnClickListener(null);
    clearSearchHistoryView = null;

    this.target = null;
  }
}
