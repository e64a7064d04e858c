/*
 * Binds five view fields of a LiveListNewAct and routes taps on four views to its onViewClicked,
 * passing the tapped view so the activity can switch on its id. The subject and sort views are
 * both fields and click sources, while back and the search button are click sources only. Each
 * clicked view is kept in its own field so unbind can remove the listeners after clearing the
 * activity's fields.
 */
package com.veldenia.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

public class LiveListNewAct_ViewBinding<T extends LiveListNewAct> implements Unbinder {
  protected T target;

  /**
   * Each of these four holds one clicked view, set in the constructor, so unbind can detach its
   * listener.
   */
  private View view2131377664;

  private View view2131983040;

  private View view2132890331;

  private View view2131984277;

  @UiThread
  public LiveListNewAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.liveListSearch = Utils.findRequiredViewAsType(source, R.id.live_list_search, "field 'liveListSearch'", EditText.class);
    // Found once, then cast to TextView for the field and given a listener, so the field and the
    // click source are the same view.
    view = Utils.findRequiredView(source, R.id.live_list_subject, "field 'liveListSubject' and method 'onViewClicked'");
    // castView fails if the view is not a TextView.
    target.liveListSubject = Utils.castView(view, R.id.live_list_subject, "field 'liveListSubject'", TextView.class);
    view2132890331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_list_sort, "field 'liveListSort' and method 'onViewClicked'");
    target.liveListSort = Utils.castView(view, R.id.live_list_sort, "field 'liveListSort'", TextView.class);
    view2131984277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveListRefresh = Utils.findRequiredViewAsType(source, R.id.live_list_refresh, "field 'liveListRefresh'", BGARefreshLayout.class);
    target.liveListRecycler = Utils.findRequiredViewAsType(source, R.id.live_list_recycler, "field 'liveListRecycler'", RecyclerView.class);
    // No field in the activity takes this view; it only forwards taps.
    view = Utils.findRequiredView(source, R.id.live_list_back, "method 'onViewClicked'");
    view2131377664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_list_search_btn, "method 'onViewClicked'");
    view2131983040 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveListSearch = null;
    target.liveListSubject = null;
    target.liveListSort = null;
    target.liveListRefresh = null;
    target.liveListRecycler = null;

    // Listeners are detached so the views no longer call into the activity.
    view2131377664.setOnClickListener(null);
    view2131377664 = null;
    view2131983040.setOnClickListener(null);
    view2131983040 = null;
    view2132890331.setOnClickListener(null);
    view2132890331 = null;
    view2131984277.setOnClickListener(null);
    view2131984277 = null;

    this.target = null;
  }
}
