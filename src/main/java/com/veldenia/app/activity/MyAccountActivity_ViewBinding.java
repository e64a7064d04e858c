/*
 * The constructor looks up each required view in source, throwing if an id is missing. It fills
 * the four fields and keeps the two clickable views so unbind can remove their listeners. unbind
 * clears fields, listeners and target, so a second call throws.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

/**
 * Binds MyAccountActivity's balance, list and refresh layout; back and top-up go to onViewClicked(View).
 */
public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View myAccountBackView;

  private View rechargeView;

  @UiThread
  public MyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myAccountRefresh = Utils.findRequiredViewAsType(source, R.id.my_account_refresh, "field 'myAccountRefresh'", BGARefreshLayout.class);
    target.myAccountRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_account_recyclerView, "field 'myAccountRecyclerView'", RecyclerView.class);
    target.myBanlance = Utils.findRequiredViewAsType(source, R.id.my_banlance, "field 'myBanlance'", TextView.class);
    // Bound as a plain View, with no type check.
    target.line = Utils.findRequiredView(source, R.id.line_bottom, "field 'line'");
    view = Utils.findRequiredView(source, R.id.my_account_back, "method 'onViewClicked'");
    myAccountBackView = view;
    // The debouncing listener drops quick repeat taps. Both views forward the tapped view to the
    // same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
    rechargeView = view;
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

    target.myAccountRefresh = null;
    target.myAccountRecyclerView = null;
    target.myBanlance = null;
    target.line = null;

    myAccountBackView.setOnClickListener(null);
    myAccountBackView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    this.target = null;
  }
}
