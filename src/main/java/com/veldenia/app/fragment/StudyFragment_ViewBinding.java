/*
 * Connects StudyFragment's calendar, week row, the two content layouts, the tab strip and the
 * ViewPager to views in the inflated layout, and clears them again. The constructor looks up each
 * id under source and casts it to the field's type. It fails with an exception if a required view
 * is missing or has another type.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldenia.app.R;

import noman.weekcalendar.WeekCalendar;

public class StudyFragment_ViewBinding<T extends StudyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    target.weekRl = Utils.findRequiredViewAsType(source, R.id.week_rl, "field 'weekRl'", LinearLayout.class);
    target.ll_studyfragment = Utils.findRequiredViewAsType(source, R.id.ll_studyfragment, "field 'll_studyfragment'", LinearLayout.class);
    target.ll_studyfragment_outer = Utils.findRequiredViewAsType(source, R.id.ll_studyfragment_outer, "field 'll_studyfragment_outer'", LinearLayout.class);
    target.studyTablayout = Utils.findRequiredViewAsType(source, R.id.study_tablayout, "field 'studyTablayout'", SlidingTabLayout.class);
    target.studyViewpager = Utils.findRequiredViewAsType(source, R.id.study_viewpager, "field 'studyViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls all six fields and its target, so calling it twice throws. Overrides must call
    // this version.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weekCalendar = null;
    target.weekRl = null;
    target.ll_studyfragment = null;
    target.ll_studyfragment_outer = null;
    target.studyTablayout = null;
    target.studyViewpager = null;

    this.target = null;
  }
}
