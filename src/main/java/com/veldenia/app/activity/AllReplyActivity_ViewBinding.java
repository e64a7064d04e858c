/*
 * Binds AllReplyActivity's list and refresh-layout fields, and routes clicks on the back view to
 * onViewClicked. The back view is kept in view2131296425 so that unbind can remove its listener.
 * unbind then nulls every bound field and the target, and a second call throws
 * IllegalStateException.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

public class AllReplyActivity_ViewBinding<T extends AllReplyActivity> implements Unbinder {
  protected T target;

  private View view2131296425;

  @UiThread
  public AllReplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.allReplyRecylcerView = Utils.findRequiredViewAsType(source, R.id.all_reply_recylcerView, "field 'allReplyRecylcerView'", RecyclerView.class);
    target.allReplyRefresh = Utils.findRequiredViewAsType(source, R.id.all_reply_refresh, "field 'allReplyRefresh'", BGARefreshLayout.class);
    view2131296425 = Utils.findRequiredView(source, R.id.all_reply_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps call onViewClicked only once.
    view2131296425.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allReplyRecylcerView = null;
    target.allReplyRefresh = null;

    // Removing the listener drops its reference to the target.
    view2131296425.setOnClickListener(null);
    view2131296425 = null;

    this.target = null;
  }
}
