/*
 * Binds the new and confirm password fields and routes clicks on the done button to onViewClicked.
 * unbind nulls the fields, detaches the listener and clears the target, so a second unbind throws.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class ForgetPwdFragmentThree_ViewBinding<T extends ForgetPwdFragmentThree> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener; the fragment has no field for this button.
   */
  private View forgetPwdThreeDoneView;

  @UiThread
  public ForgetPwdFragmentThree_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.forgetPwdThreeNew = Utils.findRequiredViewAsType(source, R.id.forget_pwd_three_new, "field 'forgetPwdThreeNew'", EditText.class);
    target.forgetPwdThreeConfirm = Utils.findRequiredViewAsType(source, R.id.forget_pwd_three_confirm, "field 'forgetPwdThreeConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_three_done, "method 'onViewClicked'");
    forgetPwdThreeDoneView = view;
    // Debounced, so a quick double tap sends one reset request rather than two.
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

    target.forgetPwdThreeNew = null;
    target.forgetPwdThreeConfirm = null;

    forgetPwdThreeDoneView.setOnClickListener(null);
    forgetPwdThreeDoneView = null;

    this.target = null;
  }
}
