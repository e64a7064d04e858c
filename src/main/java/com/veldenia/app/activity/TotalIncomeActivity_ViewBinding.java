/*
 * Binds TotalIncomeActivity's list view to its field and makes the back button call onViewClicked.
 * unbind clears the field and the listener, and may run only once.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class TotalIncomeActivity_ViewBinding<T extends TotalIncomeActivity> implements Unbinder {
  protected T target;

  /**
   * Back button, kept so that unbind can detach its listener.
   */
  private View view2132945710;

  @UiThread
  public TotalIncomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing or the view is not a RecyclerView.
    target.totalIncomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.total_income_recyclerView, "field 'totalIncomeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.total_income_back, "method 'onViewClicked'");
    view2132945710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalIncomeRecyclerView = null;

    view2132945710.setOnClickListener(null);
    view2132945710 = null;

    this.target = null;
  }
}
