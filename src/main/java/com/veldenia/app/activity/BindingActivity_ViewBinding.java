/*
 * Finds the five views of the account binding screen by id and stores them in a BindingActivity's
 * fields; unbind() nulls those fields and then clears target. No click listeners are set here,
 * because BindingActivity attaches its own in initView. Each id must exist with the stated type,
 * or findRequiredViewAsType throws while the constructor runs.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class BindingActivity_ViewBinding<T extends BindingActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BindingActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.bindingTitleBack = Utils.findRequiredViewAsType(source, R.id.binding_title_back, "field 'bindingTitleBack'", ImageView.class);
		target.bindingQq = Utils.findRequiredViewAsType(source, R.id.binding_qq, "field 'bindingQq'", LinearLayout.class);
		target.bindingWechat = Utils.findRequiredViewAsType(source, R.id.binding_wechat, "field 'bindingWechat'", LinearLayout.class);
		target.qqBinding = Utils.findRequiredViewAsType(source, R.id.qq_binding, "field 'qqBinding'", TextView.class);
		target.wechatBinding = Utils.findRequiredViewAsType(source, R.id.wechat_binding, "field 'wechatBinding'", TextView.class);
	}

	/**
	 * Clears the fields set in the constructor, in the same order; a second call throws because
	 * target is already null.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.bindingTitleBack = null;
		target.bindingQq = null;
		target.bindingWechat = null;
		target.qqBinding = null;
		target.wechatBinding = null;

		this.target = null;
	}
}
