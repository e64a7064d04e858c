/*
 * Connects PrivateMsgFragment's refresh layout and RecyclerView fields to views in the inflated
 * layout, and clears them again. Each lookup fails if the id is missing or has another type.
 * unbind nulls both fields and its target, so a second call throws IllegalStateException.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

public class PrivateMsgFragment_ViewBinding<T extends PrivateMsgFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PrivateMsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.msgRefresh = Utils.findRequiredViewAsType(source, R.id.msg_refresh, "field 'msgRefresh'", BGARefreshLayout.class);
    target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recyclerView, "field 'msgRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgRefresh = null;
    target.msgRecyclerView = null;

    this.target = null;
  }
}
