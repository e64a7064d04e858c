/*
 * Fills InformationListActivity's eight view fields from the source view by id. Each lookup throws
 * if its view is missing or of the wrong class. No click listeners are set here, because the
 * activity attaches the back handler itself in initData. unbind nulls the fields and throws if it
 * is run twice.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

/**
 * @param <T> The view to which this class is bound
 */
public class InformationListActivity_ViewBinding<T extends InformationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InformationListActivity_ViewBinding(T target, View source) {
    // Stored so unbind can reach the fields to clear.
    this.target = target;

    // Each quoted name appears in the exception when that view is missing or of another type.
    target.rec_typelist = Utils.findRequiredViewAsType(source, R.id.rec_typelist, "field 'rec_typelist'", RecyclerView.class);
    target.rec_datalist = Utils.findRequiredViewAsType(source, R.id.rec_datalist, "field 'rec_datalist'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.all_lin = Utils.findRequiredViewAsType(source, R.id.all_lin, "field 'all_lin'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", BGARefreshLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
    target.state_retry = Utils.findRequiredViewAsType(source, R.id.state_retry, "field 'state_retry'", ImageView.class);
    target.empty_message = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'empty_message'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rec_typelist = null;
    target.rec_datalist = null;
    target.ivBack = null;
    target.all_lin = null;
    target.refresh = null;
    target.nodata = null;
    target.state_retry = null;
    target.empty_message = null;

    // Clearing target last is what makes a second unbind fail the check above.
    this.target = null;
  }
}
