/*
 * Binds ClassFragment's tab strip and view pager from the inflated layout in the constructor, and
 * clears both fields in unbind; because unbind also nulls the target reference, a second unbind
 * throws.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldenia.app.R;

public class ClassFragment_ViewBinding<T extends ClassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must hold both views.
    target.classTablayout = Utils.findRequiredViewAsType(source, R.id.class_tablayout, "field 'classTablayout'", SlidingTabLayout.class);
    target.classViewpager = Utils.findRequiredViewAsType(source, R.id.class_viewpager, "field 'classViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classTablayout = null;
    target.classViewpager = null;

    this.target = null;
  }
}
