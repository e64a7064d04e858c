/*
 * Connects a SelfEvaluationActivity to its layout. The constructor looks up the exam_goto_eval
 * view in the source and sends its clicks, through a debouncing listener, to the activity's
 * onViewClicked. unbind detaches that listener and drops the view and target references.
 */
package com.veldenia.app.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class SelfEvaluationActivity_ViewBinding<T extends SelfEvaluationActivity> implements Unbinder {
  protected T target;

  private View examGotoEvalView;

  @UiThread
  public SelfEvaluationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exam_goto_eval, "method 'onViewClicked'");
    examGotoEvalView = view;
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
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    examGotoEvalView.setOnClickListener(null);
    examGotoEvalView = null;

    this.target = null;
  }
}
