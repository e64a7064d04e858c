/*
 * Binds the list and the refresh layout of a ClassAllListFragment's view into its fields through
 * ButterKnife's lookups, which throw if either id is absent or has another type. unbind clears the
 * target before nulling the two fields, so a second call throws instead of running again.
 */
package com.veldenia.app.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

public class ClassAllListFragment_ViewBinding<T extends ClassAllListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassAllListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.classAllListView = Utils.findRequiredViewAsType(source, R.id.class_all_list, "field 'classAllListView'", RecyclerView.class);
    target.classAllRefresh = Utils.findRequiredViewAsType(source, R.id.class_all_refresh, "field 'classAllRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classAllListView = null;
    target.classAllRefresh = null;
  }
}
