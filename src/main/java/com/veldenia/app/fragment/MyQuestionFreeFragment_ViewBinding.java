/*
 * Binds the question list field of a MyQuestionFreeFragment to the RecyclerView with that id under
 * the root, and clears it in unbind; the lookup fails if the id is absent.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class MyQuestionFreeFragment_ViewBinding<T extends MyQuestionFreeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyQuestionFreeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.myQuestionRec = Utils.findRequiredViewAsType(source, R.id.my_question_rec, "field 'myQuestionRec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Set to null by the first unbind, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myQuestionRec = null;

    this.target = null;
  }
}
