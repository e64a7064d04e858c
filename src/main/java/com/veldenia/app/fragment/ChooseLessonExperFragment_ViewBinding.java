/*
 * Binds the fragment's two view fields to views found by id in the inflated layout and clears them
 * again on unbind. The constructor assigns both fields from source. unbind nulls them and drops
 * the target, and a second unbind throws.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

public class ChooseLessonExperFragment_ViewBinding<T extends ChooseLessonExperFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseLessonExperFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A view missing from the layout or of another type makes this throw rather than leave the
    // field null.
    target.chexperRec = Utils.findRequiredViewAsType(source, R.id.chexper_rec, "field 'chexperRec'", RecyclerView.class);
    target.chooselessonExperRefresh = Utils.findRequiredViewAsType(source, R.id.chooselesson_exper_refresh, "field 'chooselessonExperRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chexperRec = null;
    target.chooselessonExperRefresh = null;

    this.target = null;
  }
}
