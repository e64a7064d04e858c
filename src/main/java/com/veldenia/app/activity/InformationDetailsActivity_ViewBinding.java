/*
 * Binds InformationDetailsActivity's view fields to views in the given source by id. Clicks on the
 * back and share views are routed to onViewClicked(View) with the clicked view, which the activity
 * switches on by id. unbind nulls every bound field, detaches both listeners, and throws if it is
 * called a second time.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

/**
 * @param <T> The view to which this class is bound
 */
public class InformationDetailsActivity_ViewBinding<T extends InformationDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Back view, kept so unbind can detach its listener.
   */
  private View view2131297429;

  /**
   * Share view, kept so unbind can detach its listener.
   */
  private View view2131296542;

  @UiThread
  public InformationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one findRequiredView lookup serves both;
    // castView then throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so the activity's switch sees the iv_back id.
        target.onViewClicked(p0);
      }
    });
    target.rcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'rcl'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvHeadline'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    // The share control is bound as a TextView, and its listener below uses the same onViewClicked
    // path as back.
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInformatinoDetails = Utils.findRequiredViewAsType(source, R.id.ll_informatino_details, "field 'llInformatinoDetails'", LinearLayout.class);
    target.nodata_lin = Utils.findRequiredViewAsType(source, R.id.nodata_lin, "field 'nodata_lin'", LinearLayout.class);
    target.tvRichText = Utils.findRequiredViewAsType(source, R.id.tv_richText, "field 'tvRichText'", TextView.class);
    // The layout id spelled webVew fills the field webView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webVew, "field 'webView'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rcl = null;
    target.tvTitle = null;
    target.tvHeadline = null;
    target.tvCount = null;
    target.tvTime = null;
    target.btn_share = null;
    target.llInformatinoDetails = null;
    target.nodata_lin = null;
    target.tvRichText = null;
    target.webView = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    view2131297429.setOnClickListener(null);
    view2131297429 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;

    this.target = null;
  }
}
