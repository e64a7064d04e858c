/*
 * Binds one view field and one click handler of a GuideChooseLessonOne to the views under a given
 * root, and undoes both in unbind. The constructor fills the recycler field and wires the next
 * button to onViewClicked through a debouncing listener. unbind clears the field, detaches that
 * listener and drops the target, so a second unbind throws.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class GuideChooseLessonOne_ViewBinding<T extends GuideChooseLessonOne> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener it was given.
   */
  private View guideChooseLessonOneNextView;

  @UiThread
  public GuideChooseLessonOne_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.guideChooseLessonOneRecycler = Utils.findRequiredViewAsType(source, R.id.guide_choose_lesson_one_recycler, "field 'guideChooseLessonOneRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.guide_choose_lesson_one_next, "method 'onViewClicked'");
    guideChooseLessonOneNextView = view;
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

    target.guideChooseLessonOneRecycler = null;

    guideChooseLessonOneNextView.setOnClickListener(null);
    guideChooseLessonOneNextView = null;

    this.target = null;
  }
}
