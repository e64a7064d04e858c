/*
 * Binds step 2's phone label, code field and resend button, and sends clicks on both the resend
 * and next buttons to the same onViewClicked, which tells them apart by view id. unbind nulls the
 * three fields, detaches both listeners and clears the target, so a second unbind throws.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class ForgetPwdFragmentTwo_ViewBinding<T extends ForgetPwdFragmentTwo> implements Unbinder {
  protected T target;

  /**
   * Listener holders for the two clickable views; they are the only way unbind can reach the next
   * button, which has no fragment field.
   */
  private View forgetPwdTwoGetCodeView;

  private View forgetPwdTwoNextView;

  @UiThread
  public ForgetPwdFragmentTwo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.forgetPwdTwoPhone = Utils.findRequiredViewAsType(source, R.id.forget_pwd_two_phone, "field 'forgetPwdTwoPhone'", TextView.class);
    target.forgetPwdTwoCode = Utils.findRequiredViewAsType(source, R.id.forget_pwd_two_code, "field 'forgetPwdTwoCode'", EditText.class);
    // Found once as a View and then cast, since this view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.forget_pwd_two_get_code, "field 'forgetPwdTwoGetCode' and method 'onViewClicked'");
    target.forgetPwdTwoGetCode = Utils.castView(view, R.id.forget_pwd_two_get_code, "field 'forgetPwdTwoGetCode'", TextView.class);
    forgetPwdTwoGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_two_next, "method 'onViewClicked'");
    forgetPwdTwoNextView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgetPwdTwoPhone = null;
    target.forgetPwdTwoCode = null;
    target.forgetPwdTwoGetCode = null;

    forgetPwdTwoGetCodeView.setOnClickListener(null);
    forgetPwdTwoGetCodeView = null;
    forgetPwdTwoNextView.setOnClickListener(null);
    forgetPwdTwoNextView = null;

    this.target = null;
  }
}
