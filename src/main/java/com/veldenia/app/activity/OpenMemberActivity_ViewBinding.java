/*
 * Binds OpenMemberActivity's list, empty-state and open-button fields by id. It routes clicks on
 * the open button and on the back view to onViewClicked, passing the clicked view so the switch
 * there can tell them apart. The two clicked views are kept so unbind can remove their listeners
 * before it nulls the fields. A second unbind throws IllegalStateException.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class OpenMemberActivity_ViewBinding<T extends OpenMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View openNowView;

  private View memberListBackView;

  @UiThread
  public OpenMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.memberListRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_list_recyclerView, "field 'memberListRecyclerView'", RecyclerView.class);
    target.no_record = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'no_record'", RelativeLayout.class);
    // Found once and used twice: castView types it for the field, and the same view gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.open_now, "field 'open_now' and method 'onViewClicked'");
    target.open_now = Utils.castView(view, R.id.open_now, "field 'open_now'", Button.class);
    openNowView = view;
    // DebouncingOnClickListener ignores quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field in the activity. It is bound only for its click.
    view = Utils.findRequiredView(source, R.id.member_list_back, "method 'onViewClicked'");
    memberListBackView = view;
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

    target.memberListRecyclerView = null;
    target.no_record = null;
    target.open_now = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    openNowView.setOnClickListener(null);
    openNowView = null;
    memberListBackView.setOnClickListener(null);
    memberListBackView = null;

    this.target = null;
  }
}
