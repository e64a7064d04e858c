/*
 * Connects AdvisoryActivity's ButterKnife fields to views found under a source view, and clears
 * them again. The constructor assigns five fields, each by id and expected type. unbind sets them
 * to null and drops the target, so a second unbind throws IllegalStateException.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class AdvisoryActivity_ViewBinding<T extends AdvisoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdvisoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type;
    // the string names the field in that error.
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'parent_layout'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.pg1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parent_layout = null;
    target.back = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.pg1 = null;

    this.target = null;
  }
}
