/*
 * Binds FreeLiveFragment's list view from the layout, throwing if it is missing or is not a
 * RecyclerView, and nulls it in unbind, where clearing the target makes a second unbind throw.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class FreeLiveFragment_ViewBinding<T extends FreeLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FreeLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.freeLiveRec = Utils.findRequiredViewAsType(source, R.id.free_live_rec, "field 'freeLiveRec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.freeLiveRec = null;

    this.target = null;
  }
}
