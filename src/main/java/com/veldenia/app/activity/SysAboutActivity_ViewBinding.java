/*
 * Binds SysAboutActivity's version text view to its field and makes the back button call
 * onViewClicked. unbind clears the field and the listener, and may run only once.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class SysAboutActivity_ViewBinding<T extends SysAboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the back button's listener.
   */
  private View view2132842635;

  @UiThread
  public SysAboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no such id or the view is not a TextView.
    target.sysAboutVersion = Utils.findRequiredViewAsType(source, R.id.sys_about_version, "field 'sysAboutVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sys_about_back, "method 'onViewClicked'");
    view2132842635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysAboutVersion = null;

    view2132842635.setOnClickListener(null);
    view2132842635 = null;

    this.target = null;
  }
}
