/*
 * Binds SysFeedBackActivity's text box to its field and routes both the back and submit buttons to
 * onViewClicked. That method reads the clicked view's id to tell the two apart. unbind clears the
 * field and both listeners, and may run only once.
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

public class SysFeedBackActivity_ViewBinding<T extends SysFeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Back button, kept so that unbind can detach its listener.
   */
  private View view2132886852;

  /**
   * Submit button, kept for the same reason.
   */
  private View view2132505457;

  @UiThread
  public SysFeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing or the view is not an EditText.
    target.sysFeedbackContent = Utils.findRequiredViewAsType(source, R.id.sys_feedback_content, "field 'sysFeedbackContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sys_feedback_back, "method 'onViewClicked'");
    view2132886852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because onViewClicked branches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_feedback_submit, "method 'onViewClicked'");
    view2132505457 = view;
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
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysFeedbackContent = null;

    view2132886852.setOnClickListener(null);
    view2132886852 = null;
    view2132505457.setOnClickListener(null);
    view2132505457 = null;

    this.target = null;
  }
}
