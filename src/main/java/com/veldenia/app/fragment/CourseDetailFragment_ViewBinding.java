/*
 * Wires a CourseDetailFragment to its inflated layout. The constructor looks up each view by
 * resource id in the source view, casts it and stores it in the target's field. It also hooks five
 * of those views so that a click calls the target's onViewClicked with the clicked view. unbind
 * reverses this by clearing the target's fields, detaching those listeners and dropping the
 * target, and it may run only once after the constructor. The five private View fields exist so
 * unbind can still reach the clicked views after the target's fields are nulled.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;

public class CourseDetailFragment_ViewBinding<T extends CourseDetailFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards; the null check in unbind uses this to catch a second
   * call.
   */
  protected T target;

  /**
   * Keeps this clickable view so unbind can remove its listener after the target's field is
   * already null; the other four View fields below do the same for the other clickable views.
   */
  private View view2131296745;

  private View view2131296751;

  private View view2131297667;

  private View view2131297221;

  private View view2131297763;

  @UiThread
  public CourseDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseDetailCourseName = Utils.findRequiredViewAsType(source, R.id.course_detail_course_name, "field 'courseDetailCourseName'", TextView.class);
    target.courseDetailTeacherSimg = Utils.findRequiredViewAsType(source, R.id.course_detail_teacher_simg, "field 'courseDetailTeacherSimg'", SimpleDraweeView.class);
    // Clickable views are found as a plain View first, so one reference can be cast into the
    // target field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl' and method 'onViewClicked'");
    target.courseDetailFreeAuditionRl = Utils.castView(view, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl'", RelativeLayout.class);
    view2131296745 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once; all five listeners call the same target method, which tells them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.courseDetailBottomPrice = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom_price, "field 'courseDetailBottomPrice'", TextView.class);
    target.courseContent = Utils.findRequiredViewAsType(source, R.id.course_detail_brief_content, "field 'courseContent'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webVew, "field 'webView'", WebView.class);
    target.courseDes = Utils.findRequiredViewAsType(source, R.id.course_detail_course_content, "field 'courseDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_detail_signup_now_rl, "field 'courseDetailSignupNowRl' and method 'onViewClicked'");
    target.courseDetailSignupNowRl = Utils.castView(view, R.id.course_detail_signup_now_rl, "field 'courseDetailSignupNowRl'", RelativeLayout.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.courseDetailIsFree = Utils.findRequiredViewAsType(source, R.id.course_detail_is_free, "field 'courseDetailIsFree'", TextView.class);
    target.courseDetailBottomMoney = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom_money, "field 'courseDetailBottomMoney'", TextView.class);
    target.courseDetailBottomSignupTv = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom_signup_tv, "field 'courseDetailBottomSignupTv'", TextView.class);
    target.courseTypeTv = Utils.findRequiredViewAsType(source, R.id.course_detail_course_type, "field 'courseTypeTv'", TextView.class);
    target.howmanyLearn = Utils.findRequiredViewAsType(source, R.id.course_detail_howmany_learn, "field 'howmanyLearn'", TextView.class);
    target.memberMsg = Utils.findRequiredViewAsType(source, R.id.member_msg, "field 'memberMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_btn, "field 'memberBtn' and method 'onViewClicked'");
    target.memberBtn = Utils.castView(view, R.id.member_btn, "field 'memberBtn'", RelativeLayout.class);
    view2131297667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.price_rel = Utils.findRequiredViewAsType(source, R.id.price_rel, "field 'price_rel'", LinearLayout.class);
    // free_tv is a TextView but is clickable, with the same handler as the layouts.
    view = Utils.findRequiredView(source, R.id.free_tv, "field 'free_tv' and method 'onViewClicked'");
    target.free_tv = Utils.castView(view, R.id.free_tv, "field 'free_tv'", TextView.class);
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_advisory, "field 'open_advisory' and method 'onViewClicked'");
    target.open_advisory = Utils.castView(view, R.id.open_advisory, "field 'open_advisory'", LinearLayout.class);
    view2131297763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so that the check and the clears below all use one reference.
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view fields lets the views be released while the fragment object lives on;
    // fragment code must not use these fields after unbind.
    target.courseDetailCourseName = null;
    target.courseDetailTeacherSimg = null;
    target.courseDetailFreeAuditionRl = null;
    target.courseDetailBottomPrice = null;
    target.courseContent = null;
    target.webView = null;
    target.courseDes = null;
    target.courseDetailSignupNowRl = null;
    target.courseDetailIsFree = null;
    target.courseDetailBottomMoney = null;
    target.courseDetailBottomSignupTv = null;
    target.courseTypeTv = null;
    target.howmanyLearn = null;
    target.memberMsg = null;
    target.memberBtn = null;
    target.price_rel = null;
    target.free_tv = null;
    target.open_advisory = null;

    // Listeners are removed through the saved references because the target's fields were just
    // nulled; each listener holds the target, so leaving them in place would keep it reachable
    // from the views.
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131297667.setOnClickListener(null);
    view2131297667 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
    view2131297763.setOnClickListener(null);
    view2131297763 = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
