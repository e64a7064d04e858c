/*
 * Connects SureOrderActivity's layout to its fields and its click handler. The constructor looks
 * up the three text views by id and stores them on the activity, then wires the back and pay
 * buttons to one onViewClicked, which tells them apart by view id. unbind undoes both steps and
 * may run only once, after the constructor.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class SureOrderActivity_ViewBinding<T extends SureOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so that unbind can detach its listener.
   */
  private View view2132580087;

  /**
   * Holds the pay button for the same reason.
   */
  private View view2132577911;

  @UiThread
  public SureOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, so a
    // layout change fails at bind time, not later in initData.
    target.sureOrderNum = Utils.findRequiredViewAsType(source, R.id.sure_order_num, "field 'sureOrderNum'", TextView.class);
    target.sureOrderPrice = Utils.findRequiredViewAsType(source, R.id.sure_order_price, "field 'sureOrderPrice'", TextView.class);
    target.sureOrderPayType = Utils.findRequiredViewAsType(source, R.id.sure_order_pay_type, "field 'sureOrderPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_order_back, "method 'onViewClicked'");
    view2132580087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked needs its id to choose between
        // leaving and paying.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_order_pay, "method 'onViewClicked'");
    view2132577911 = view;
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
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sureOrderNum = null;
    target.sureOrderPrice = null;
    target.sureOrderPayType = null;

    view2132580087.setOnClickListener(null);
    view2132580087 = null;
    view2132577911.setOnClickListener(null);
    view2132577911 = null;

    this.target = null;
  }
}
