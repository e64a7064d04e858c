/*
 * Binds SystemInformationFragment's views for Butter Knife. The constructor finds the refresh
 * layout and the RecyclerView in the inflated view and writes them into the fragment's fields.
 * unbind nulls those fields and forgets the fragment.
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

public class SystemInformationFragment_ViewBinding<T extends SystemInformationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SystemInformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.msgRefresh = Utils.findRequiredViewAsType(source, R.id.msg_refresh, "field 'msgRefresh'", BGARefreshLayout.class);
    target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recyclerView, "field 'msgRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgRefresh = null;
    target.msgRecyclerView = null;

    // Dropping the reference makes any later unbind fail, as checked above.
    this.target = null;
  }
}
