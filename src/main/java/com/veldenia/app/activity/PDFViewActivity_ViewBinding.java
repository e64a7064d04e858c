/*
 * Fills PDFViewActivity's five view fields (the back icon, title text, PDF view, root frame and
 * progress bar) from views found by id in the source view. unbind sets them back to null. A
 * missing id or a wrong view type makes the constructor throw, and a second unbind throws
 * IllegalStateException. No listeners are attached here, because the activity sets the back icon's
 * click itself.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lidong.pdf.PDFView;
import com.veldenia.app.R;

public class PDFViewActivity_ViewBinding<T extends PDFViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PDFViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.changeUserTitleBack = Utils.findRequiredViewAsType(source, R.id.change_user_title_back, "field 'changeUserTitleBack'", ImageView.class);
    target.changeUserTitleTv = Utils.findRequiredViewAsType(source, R.id.change_user_title_tv, "field 'changeUserTitleTv'", TextView.class);
    // The PDFView field is filled from the view with id pdf_view_pager.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view_pager, "field 'pdfView'", PDFView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.pdf_root_view, "field 'rootView'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pdf_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changeUserTitleBack = null;
    target.changeUserTitleTv = null;
    target.pdfView = null;
    target.rootView = null;
    target.progressBar = null;

    // Clearing target is what makes a repeat unbind fail.
    this.target = null;
  }
}
