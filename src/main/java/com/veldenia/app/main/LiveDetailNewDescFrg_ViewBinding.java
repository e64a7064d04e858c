/*
 * Butter Knife binding for LiveDetailNewDescFrg. The constructor fills the six view fields from
 * the inflated layout: teacher list, both bars, the price texts and the WebView. It routes the
 * apply, consult, feedback, share and second consult buttons to onViewClicked through debouncing
 * listeners. It keeps each clicked view so that unbind can remove the listeners. unbind nulls
 * every fragment field and then the target. The null llTop it leaves behind is what makes isBuy a
 * no-op once the view is gone.
 */
package com.veldenia.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class LiveDetailNewDescFrg_ViewBinding<T extends LiveDetailNewDescFrg> implements Unbinder {
  protected T target;

  /**
   * The five viewNNN fields hold the clickable views so that unbind can detach their listeners.
   */
  private View view2131297500;

  private View view2131297511;

  private View view2131297969;

  private View view2131297970;

  private View view2131297968;

  @UiThread
  public LiveDetailNewDescFrg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_teacher, "field 'recyclerView'", RecyclerView.class);
    // llTop is bound as a RadioGroup; binding fails if the layout declares a different type for
    // that id.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
    target.llBelow = Utils.findRequiredViewAsType(source, R.id.ll_below, "field 'llBelow'", LinearLayout.class);
    target.tvApplyPrice = Utils.findRequiredViewAsType(source, R.id.tv_apply_price, "field 'tvApplyPrice'", TextView.class);
    target.tvRMBIcon = Utils.findRequiredViewAsType(source, R.id.tv_RMB_icon, "field 'tvRMBIcon'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Every click listener goes to the single onViewClicked method, which tells the buttons apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.ll_apply, "method 'onViewClicked'");
    view2131297500 = view;
    // The debouncing listener drops repeat clicks in quick succession, so a double tap on apply
    // does not call applyCourse twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consult, "method 'onViewClicked'");
    view2131297511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131297969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131297970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    view2131297968 = view;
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
    // target is cleared at the end, so a second unbind throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    // After this, isBuy sees a null llTop and returns without touching the views.
    target.llTop = null;
    target.llBelow = null;
    target.tvApplyPrice = null;
    target.tvRMBIcon = null;
    target.webView = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131297500.setOnClickListener(null);
    view2131297500 = null;
    view2131297511.setOnClickListener(null);
    view2131297511 = null;
    view2131297969.setOnClickListener(null);
    view2131297969 = null;
    view2131297970.setOnClickListener(null);
    view2131297970 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;


    this.target = null;
  }
}
