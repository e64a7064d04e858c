/*
 * Binds the phone field and routes clicks on the next button to onViewClicked; unbind nulls the
 * field, detaches the listener and clears the target, after which a second unbind throws.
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

public class ForgetPwdFragmentOne_ViewBinding<T extends ForgetPwdFragmentOne> implements Unbinder {
  protected T target;

  /**
   * The next button has no field in the fragment, so this reference is the only way unbind can
   * reach it.
   */
  private View forgetPwdOneNextView;

  @UiThread
  public ForgetPwdFragmentOne_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.forgetPwdOnePhone = Utils.findRequiredViewAsType(source, R.id.forget_pwd_one_phone, "field 'forgetPwdOnePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_one_next, "method 'onViewClicked'");
    forgetPwdOneNextView = view;
    // Debounced, so rapid repeated taps don't send several code requests.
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

    target.forgetPwdOnePhone = null;

    forgetPwdOneNextView.setOnClickListener(null);
    forgetPwdOneNextView = null;

    this.target = null;
  }
}
