package com.veldenia.app.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

/**
 * Connects BackstageReviewActivity to its layout. The constructor finds the back view in source
 * and routes its clicks to onViewClicked, and unbind undoes this once.
 */
public class BackstageReviewActivity_ViewBinding<T extends BackstageReviewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can take the listener off the same view it was set on.
   */
  private View view2133080392;

  @UiThread
  public BackstageReviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backstage_review_back, "method 'onViewClicked'");
    view2133080392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2133080392.setOnClickListener(null);
    view2133080392 = null;

    this.target = null;
  }
}
