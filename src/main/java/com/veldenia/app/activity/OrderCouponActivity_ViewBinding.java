/*
 * Binds OrderCouponActivity's coupon list field and makes the back view call onViewClicked. That
 * method takes no arguments, so the clicked view is not passed on. unbind clears the field and the
 * listener, and throws IllegalStateException if it is called again.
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

public class OrderCouponActivity_ViewBinding<T extends OrderCouponActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View orderCouponBackView;

  @UiThread
  public OrderCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or its view is not a RecyclerView.
    target.mycouponRecycler = Utils.findRequiredViewAsType(source, R.id.mycoupon_recycler, "field 'mycouponRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_coupon_back, "method 'onViewClicked'");
    orderCouponBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycouponRecycler = null;

    // The listener is removed before the reference is dropped.
    orderCouponBackView.setOnClickListener(null);
    orderCouponBackView = null;

    this.target = null;
  }
}
