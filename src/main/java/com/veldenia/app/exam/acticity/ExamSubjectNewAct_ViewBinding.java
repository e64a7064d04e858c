/*
 * Connects ExamSubjectNewAct to its layout. The subject list and the title are found into the
 * activity's fields, and the back view's clicks call the no-argument onViewClicked. unbind clears
 * the fields, removes the listener, and throws IllegalStateException on a second call.
 */
package com.veldenia.app.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class ExamSubjectNewAct_ViewBinding<T extends ExamSubjectNewAct> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back view's listener, which holds the activity.
   */
  private View view2131297065;

  @UiThread
  public ExamSubjectNewAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.examSitesRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_sites_recyclerView, "field 'examSitesRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_sites_back, "method 'onViewClicked'");
    view2131297065 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examSitesRecyclerView = null;
    target.tvTitle = null;

    view2131297065.setOnClickListener(null);
    view2131297065 = null;
  }
}
