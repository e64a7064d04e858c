/*
 * Fills MyTopicActivity's tab, pager and back-icon fields with views found by id in a source view,
 * and sets them back to null on unbind. The constructor throws if an id is missing or its view has
 * the wrong type. unbind clears target, so a second call throws IllegalStateException.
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

public class MyTopicActivity_ViewBinding<T extends MyTopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTopicTab = Utils.findRequiredViewAsType(source, R.id.my_topic_tab, "field 'myTopicTab'", SlidingTabLayout.class);
    target.myTopicViewPager = Utils.findRequiredViewAsType(source, R.id.my_topic_view_pager, "field 'myTopicViewPager'", ViewPager.class);
    target.myTopicBack = Utils.findRequiredViewAsType(source, R.id.my_topic_back, "field 'myTopicBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTopicTab = null;
    target.myTopicViewPager = null;
    target.myTopicBack = null;

    this.target = null;
  }
}
