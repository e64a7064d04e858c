/*
 * Binds PutQuestionActivity's question field and routes its back and submit buttons to
 * onViewClicked(View) through debounced listeners. unbind() clears the field, removes both
 * listeners and can run only once.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class PutQuestionActivity_ViewBinding<T extends PutQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * view2132894894 holds the back button and view2131607475 the submit button. They are kept so
   * unbind() can detach their listeners.
   */
  private View view2132894894;

  private View view2131607475;

  @UiThread
  public PutQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.putQuestionContent = Utils.findRequiredViewAsType(source, R.id.put_question_content, "field 'putQuestionContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.put_question_back, "method 'onViewClicked'");
    view2132894894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.put_question_submit, "method 'onViewClicked'");
    view2131607475 = view;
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
    // target is null after a first unbind, so a repeat call fails here instead of on the cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.putQuestionContent = null;

    view2132894894.setOnClickListener(null);
    view2132894894 = null;
    view2131607475.setOnClickListener(null);
    view2131607475 = null;

    this.target = null;
  }
}
