/*
 * Binds the four view fields of a MyCourseFragment to the views with matching ids under the given
 * root, and clears them in unbind. The constructor fails if any id is missing or has another type;
 * unbind must follow it, and only once.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

public class MyCourseFragment_ViewBinding<T extends MyCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.myCourseRefresh = Utils.findRequiredViewAsType(source, R.id.my_course_refresh, "field 'myCourseRefresh'", BGARefreshLayout.class);
    target.myCourseRec = Utils.findRequiredViewAsType(source, R.id.my_course_rec, "field 'myCourseRec'", RecyclerView.class);
    target.myCourseRecommendLayout = Utils.findRequiredViewAsType(source, R.id.my_course_recommend_layout, "field 'myCourseRecommendLayout'", LinearLayout.class);
    target.myCourseRecommendRec = Utils.findRequiredViewAsType(source, R.id.my_course_recommend_rec, "field 'myCourseRecommendRec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's hold on the old layout.
    target.myCourseRefresh = null;
    target.myCourseRec = null;
    target.myCourseRecommendLayout = null;
    target.myCourseRecommendRec = null;

    this.target = null;
  }
}
