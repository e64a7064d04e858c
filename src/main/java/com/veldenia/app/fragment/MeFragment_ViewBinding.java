/*
 * Connects MeFragment to its inflated layout. The constructor looks up each required view in the
 * source view and stores sixteen of them, cast to their types, in the fragment's fields. It gives
 * sixteen clickable views a debouncing listener that forwards the clicked view to onViewClicked.
 * The clickable views are kept in this object so that unbind can remove their listeners. unbind
 * nulls the fields, detaches the listeners and drops the target, and a second call throws.
 */
package com.veldenia.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these holds a view given a click listener, kept only so unbind can clear it.
   */
  private View meAvatorSimgClick;

  private View meMyCourseClick;

  private View meMyExamClick;

  private View meMyOrderClick;

  private View meMyTicketClick;

  private View meMyAccountClick;

  private View mePlayHistoryClick;

  private View mePopularizeClick;

  private View meMyIncomeClick;

  private View meMyMsgClick;

  private View meMyFeedbackClick;

  private View meMemberClick;

  private View meMySettingClick;

  /**
   * Personal center, question and topic are held only here; the fragment has no field for them.
   */
  private View mePersonalCenterClick;

  private View meQuestionClick;

  private View meTopicClick;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view is cast into the field and given the listener, so the field and the click
    // target are one object.
    view = Utils.findRequiredView(source, R.id.me_avator_simg, "field 'meAvatorSimg' and method 'onViewClicked'");
    target.meAvatorSimg = Utils.castView(view, R.id.me_avator_simg, "field 'meAvatorSimg'", SimpleDraweeView.class);
    meAvatorSimgClick = view;
    // Every listener forwards to the single onViewClicked, which switches on the view id; the
    // debouncing base class suppresses rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Course, exam, order, ticket and account rows follow the avatar's pattern: find, cast to
    // RelativeLayout, remember, listen.
    view = Utils.findRequiredView(source, R.id.me_my_course, "field 'meMyCourse' and method 'onViewClicked'");
    target.meMyCourse = Utils.castView(view, R.id.me_my_course, "field 'meMyCourse'", RelativeLayout.class);
    meMyCourseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_exam, "field 'meMyExam' and method 'onViewClicked'");
    target.meMyExam = Utils.castView(view, R.id.me_my_exam, "field 'meMyExam'", RelativeLayout.class);
    meMyExamClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_order, "field 'meMyOrder' and method 'onViewClicked'");
    target.meMyOrder = Utils.castView(view, R.id.me_my_order, "field 'meMyOrder'", RelativeLayout.class);
    meMyOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_ticket, "field 'meMyTicket' and method 'onViewClicked'");
    target.meMyTicket = Utils.castView(view, R.id.me_my_ticket, "field 'meMyTicket'", RelativeLayout.class);
    meMyTicketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_account, "field 'meMyAccount' and method 'onViewClicked'");
    target.meMyAccount = Utils.castView(view, R.id.me_my_account, "field 'meMyAccount'", RelativeLayout.class);
    meMyAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The play history field keeps its underscore name because it must match the fragment field it
    // assigns.
    view = Utils.findRequiredView(source, R.id.me_my_playHistory, "field 'me_my_playHistory' and method 'onViewClicked'");
    target.me_my_playHistory = Utils.castView(view, R.id.me_my_playHistory, "field 'me_my_playHistory'", RelativeLayout.class);
    mePlayHistoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Promotion and income rows can be hidden by showDataSuccess, but their binding and listener
    // stay in place either way.
    view = Utils.findRequiredView(source, R.id.me_my_popularize, "field 'meMyPopularize' and method 'onViewClicked'");
    target.meMyPopularize = Utils.castView(view, R.id.me_my_popularize, "field 'meMyPopularize'", RelativeLayout.class);
    mePopularizeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_income, "field 'meMyIncome' and method 'onViewClicked'");
    target.meMyIncome = Utils.castView(view, R.id.me_my_income, "field 'meMyIncome'", RelativeLayout.class);
    meMyIncomeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_msg, "field 'meMyMsg' and method 'onViewClicked'");
    target.meMyMsg = Utils.castView(view, R.id.me_my_msg, "field 'meMyMsg'", RelativeLayout.class);
    meMyMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_feedback, "field 'meMyFeedback' and method 'onViewClicked'");
    target.meMyFeedback = Utils.castView(view, R.id.me_my_feedback, "field 'meMyFeedback'", RelativeLayout.class);
    meMyFeedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The member row keeps its listener even after showDataSuccess hides it.
    view = Utils.findRequiredView(source, R.id.me_my_member, "field 'me_my_member' and method 'onViewClicked'");
    target.me_my_member = Utils.castView(view, R.id.me_my_member, "field 'me_my_member'", RelativeLayout.class);
    meMemberClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_setting, "field 'meMySetting' and method 'onViewClicked'");
    target.meMySetting = Utils.castView(view, R.id.me_my_setting, "field 'meMySetting'", RelativeLayout.class);
    meMySettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are display-only: typed lookups with no listener, so unbind only nulls
    // them.
    target.meNickName = Utils.findRequiredViewAsType(source, R.id.me_nickName, "field 'meNickName'", TextView.class);
    target.meSignText = Utils.findRequiredViewAsType(source, R.id.me_sign_text, "field 'meSignText'", TextView.class);
    target.applyPromotion = Utils.findRequiredViewAsType(source, R.id.is_apply_promotion, "field 'applyPromotion'", ImageView.class);
    // These three need only a click listener, so the description mentions just the method and no
    // cast is made.
    view = Utils.findRequiredView(source, R.id.me_personal_center, "method 'onViewClicked'");
    mePersonalCenterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_question, "method 'onViewClicked'");
    meQuestionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_topic, "method 'onViewClicked'");
    meTopicClick = view;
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
    // Copies the target locally and rejects a second call, since the first unbind leaves
    // this.target null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field assigned in the constructor so the fragment stops holding views after
    // its view is torn down.
    target.meAvatorSimg = null;
    target.meMyCourse = null;
    target.meMyExam = null;
    target.meMyOrder = null;
    target.meMyTicket = null;
    target.meMyAccount = null;
    target.me_my_playHistory = null;
    target.meMyPopularize = null;
    target.meMyIncome = null;
    target.meMyMsg = null;
    target.meMyFeedback = null;
    target.me_my_member = null;
    target.meMySetting = null;
    target.meNickName = null;
    target.meSignText = null;
    target.applyPromotion = null;

    // Each listener captures the target, so clearing it before dropping the reference stops the
    // views from keeping the fragment reachable.
    meAvatorSimgClick.setOnClickListener(null);
    meAvatorSimgClick = null;
    meMyCourseClick.setOnClickListener(null);
    meMyCourseClick = null;
    meMyExamClick.setOnClickListener(null);
    meMyExamClick = null;
    meMyOrderClick.setOnClickListener(null);
    meMyOrderClick = null;
    meMyTicketClick.setOnClickListener(null);
    meMyTicketClick = null;
    meMyAccountClick.setOnClickListener(null);
    meMyAccountClick = null;
    mePlayHistoryClick.setOnClickListener(null);
    mePlayHistoryClick = null;
    mePopularizeClick.setOnClickListener(null);
    mePopularizeClick = null;
    meMyIncomeClick.setOnClickListener(null);
    meMyIncomeClick = null;
    meMyMsgClick.setOnClickListener(null);
    meMyMsgClick = null;
    meMyFeedbackClick.setOnClickListener(null);
    meMyFeedbackClick = null;
    meMemberClick.setOnClickListener(null);
    meMemberClick = null;
    meMySettingClick.setOnClickListener(null);
    meMySettingClick = null;
    mePersonalCenterClick.setOnClickListener(null);
    mePersonalCenterClick = null;
    meQuestionClick.setOnClickListener(null);
    meQuestionClick = null;
    meTopicClick.setOnClickListener(null);
    meTopicClick = null;

    // Clearing the target last is what marks this binding as already cleared for the check above.
    this.target = null;
  }
}
