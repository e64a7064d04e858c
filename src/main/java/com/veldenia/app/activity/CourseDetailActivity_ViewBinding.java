/*
 * Looks up four required views in source, assigns them to the target activity's fields, and clears
 * them again on unbind. Utils.findRequiredViewAsType fails with the quoted field name when a view
 * is missing or has the wrong type, so the layout must contain all four ids.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldenia.app.R;
import com.veldenia.app.widget.SampleControlVideo;

/**
 * Binds CourseDetailActivity's back button, tabs, pager and video player. unbind may run only once.
 */
public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public CourseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.course_detail_back, "field 'back'", ImageView.class);
    target.courseDetailTablayout = Utils.findRequiredViewAsType(source, R.id.course_detail_tablayout, "field 'courseDetailTablayout'", SlidingTabLayout.class);
    target.courseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.course_detail_viewpager, "field 'courseDetailViewpager'", ViewPager.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'videoView'", SampleControlVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the check and the clearing work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.courseDetailTablayout = null;
    target.courseDetailViewpager = null;
    target.videoView = null;

    // Dropping the reference releases the activity and makes any later unbind throw.
    this.target = null;
  }
}
