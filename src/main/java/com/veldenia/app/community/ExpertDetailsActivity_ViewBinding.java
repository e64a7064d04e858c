/*
 * Binds ExpertDetailsActivity's four view fields and routes clicks on the back row to its
 * onViewClicked. The back view is also kept in its own field, so unbind can remove the click
 * listener as well as null the fields. A repeated unbind throws.
 */
package com.veldenia.app.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;

public class ExpertDetailsActivity_ViewBinding<T extends ExpertDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener set on it.
   */
  private View backLayoutView;

  @UiThread
  public ExpertDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because it serves both the field and the click binding; the
    // message names both, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.userAdavater = Utils.findRequiredViewAsType(source, R.id.userAdavater, "field 'userAdavater'", SimpleDraweeView.class);
    target.advaterLayout = Utils.findRequiredViewAsType(source, R.id.advater_layout, "field 'advaterLayout'", FrameLayout.class);
    target.pingluListview = Utils.findRequiredViewAsType(source, R.id.pinglu_listview, "field 'pingluListview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.userAdavater = null;
    target.advaterLayout = null;
    target.pingluListview = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
