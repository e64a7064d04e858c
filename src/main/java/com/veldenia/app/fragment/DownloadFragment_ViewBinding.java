/*
 * Binds DownloadFragment's four views from the inflated layout and wires clicks on the in-progress
 * row to onViewClicked. unbind reverses both steps: it nulls the fields, drops the click listener
 * and then the target, so a second unbind throws.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class DownloadFragment_ViewBinding<T extends DownloadFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View downloadIngLayoutView;

  @UiThread
  public DownloadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The row is looked up once as a plain View and then cast, because the same view serves both
    // as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.download_ing_layout, "field 'downloadIngLayout' and method 'onViewClicked'");
    target.downloadIngLayout = Utils.castView(view, R.id.download_ing_layout, "field 'downloadIngLayout'", LinearLayout.class);
    downloadIngLayoutView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap opens the
    // downloading screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.downloadIngNum = Utils.findRequiredViewAsType(source, R.id.download_ing_num, "field 'downloadIngNum'", TextView.class);
    target.downloadRec = Utils.findRequiredViewAsType(source, R.id.download_rec, "field 'downloadRec'", RecyclerView.class);
    target.downloadEmpty = Utils.findRequiredViewAsType(source, R.id.download_empty, "field 'downloadEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadIngLayout = null;
    target.downloadIngNum = null;
    target.downloadRec = null;
    target.downloadEmpty = null;

    downloadIngLayoutView.setOnClickListener(null);
    downloadIngLayoutView = null;

    this.target = null;
  }
}
