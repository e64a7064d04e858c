/*
 * Fragment that loads one course's details through CourseDetailPresenter, fills the detail page
 * and chooses the bottom-bar and member-banner text from login state, buy status, free flag and
 * the server's member switch. Details are re-requested on every resume, on retry, after a free
 * order and when an EventBus refresh event arrives. Each load also posts a sticky
 * CourseDetailToOtherMessage, writes flags into the host activity and stores consultation data in
 * static DemoApplication fields. Signup clicks pass a login check and a profile-completion dialog
 * before setPlayer decides between ordering, opening membership, playing or activation. The host
 * activity is cast to CourseDetailActivity in several places, so any other host throws
 * ClassCastException.
 */
package com.veldenia.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.activity.ActivationCourseActivity;
import com.veldenia.app.activity.AdvisoryActivity;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.OpenMemberActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.CourseDetailContract;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.CourseDetailToOtherMessage;
import com.veldenia.app.entity.CourseFrgToAcMessage;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.presenter.CourseDetailPresenter;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.FreeCourseBuySuccess;
import com.veldenia.app.widget.PerfectInformationDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：课程详情
 **/

public class CourseDetailFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    /**
     * Holds the instance most recently created by getInstance. Each instance reads courseId,
     * classId, courseType and orderNo from its own arguments.
     */
    private static CourseDetailFragment courseDetailFragment;
    /**
     * Created in getPresenter; every detail load goes through it with courseId converted to a
     * string.
     */
    private CourseDetailPresenter courseDetailPresenter;
    /**
     * Created once in initView with what = 120 and reused: each load overwrites its fields and
     * posts the same object again as a sticky event.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private int courseId;
    /**
     * Created once in initView with what = 1101; setPlayer sets obj to isbuy and posts it for
     * bought free courses.
     */
    private Message message;
    /**
     * Latest entity from showCourseDetailData; setPlayer reads its buy status and purchase record
     * on each click.
     */
    private CourseDetailEntity.DetailEntity detailEntity;
    /**
     * Buy flag from the latest load; it selects setPlayer's ordering or learning branch and the
     * member banner text.
     */
    private boolean isbuy;
    private String orderNo;
    private String classId;
    private String courseType;

    @BindView(R.id.free_tv)
    TextView free_tv;
    @BindView(R.id.course_detail_bottom_money)
    TextView courseDetailBottomMoney;
    @BindView(R.id.course_detail_bottom_price)
    TextView courseDetailBottomPrice;
    @BindView(R.id.course_detail_bottom_signup_tv)
    TextView courseDetailBottomSignupTv;
    @BindView(R.id.course_detail_course_type)
    TextView courseTypeTv;
    @BindView(R.id.course_detail_howmany_learn)
    TextView howmanyLearn;
    @BindView(R.id.course_detail_course_name)
    TextView courseDetailCourseName;
    @BindView(R.id.course_detail_brief_content)
    TextView courseContent;
    @BindView(R.id.course_detail_course_content)
    TextView courseDes;
    @BindView(R.id.course_detail_free_audition_rl)
    RelativeLayout courseDetailFreeAuditionRl;
    @BindView(R.id.course_detail_is_free)
    TextView courseDetailIsFree;
    @BindView(R.id.price_rel)
    LinearLayout price_rel;
    @BindView(R.id.course_detail_signup_now_rl)
    RelativeLayout courseDetailSignupNowRl;
    @BindView(R.id.course_detail_teacher_simg)
    SimpleDraweeView courseDetailTeacherSimg;
    @BindView(R.id.webVew)
    WebView webView;
    @BindView(R.id.member_btn)
    RelativeLayout memberBtn;
    @BindView(R.id.member_msg)
    TextView memberMsg;
    @BindView(R.id.open_advisory)
    LinearLayout open_advisory;
    /**
     * Set to true in showCourseDetailData when sealSwitch is 2, the course is a member course and
     * it is not bought; setPlayer then takes the member path instead of free or paid ordering.
     */
    private boolean memberFlag;

    /**
     * Creates a fresh fragment on every call and keeps it in the static field under the class
     * lock; the caller must set arguments before the view is created, because initView calls
     * getArguments() without a null check.
     */
    public static CourseDetailFragment getInstance() {
        synchronized (CourseDetailFragment.class) {
            courseDetailFragment = new CourseDetailFragment();
        }

        return courseDetailFragment;
    }

    @Override
    protected void doRetry() {
        // Re-requests the same course; onResume, updateAgain, refreshDetail and showBuyFeeResult
        // issue the same call.
        courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from login, order, member or activation
        // screens shows the current buy status.
        courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Stores the presenter in courseDetailPresenter, which initData attaches and every reload
        // uses.
        courseDetailPresenter = new CourseDetailPresenter(getActivity());
        return courseDetailPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail;
    }


    @Override
    protected void initView() {

        // Bundle.getInt returns 0 when the key is absent, and the getString calls return null, so
        // a missing argument gives course id 0 or null keys rather than an exception.
        courseId = getArguments().getInt(Constant.COURSEID);
        classId = getArguments().getString(Constant.CLASS_ID_KEY);
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY);
        orderNo = getArguments().getString(Constant.ORDER_NUM_KEY);
        message = new Message();
        message.what = 1101;
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.what = 120;

        // SINGLE_COLUMN plus overview mode makes the course HTML fit the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // Setting a WebViewClient makes links in the course HTML open inside this WebView instead
        // of handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData(Bundle bundle) {
        // The view is attached before registering for events, so an event handler that triggers a
        // load already has a view to report to.
        courseDetailPresenter.attachView(this, getActivity());
        // EventBus throws if the same subscriber registers twice, so registration is guarded by
        // isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message message) {
        // Only code 1104 reloads; any other Message is ignored, including the 1101 message this
        // fragment posts itself from setPlayer.
        if (message.what == 1104) {
            courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
        }
    }


    @OnClick({R.id.course_detail_free_audition_rl, R.id.course_detail_signup_now_rl, R.id.free_tv, R.id.member_btn, R.id.open_advisory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_detail_free_audition_rl:
            case R.id.course_detail_signup_now_rl:
            case R.id.free_tv:
                // A user id equal to Constant.USERDEFAULTID is treated as logged out, so the click
                // opens login with the base class's bundleHere.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);//跳转活动的设置
                } else {
                    // babyData is the string "false" from the last load when the profile is
                    // incomplete; the dialog collects it, and this click stops there, so the user
                    // must click again after updateUserInfoSuccess sets babyData to "true".
                    if (babyData!=null && "false".equals(babyData)) {
                        final PerfectInformationDialog perfectInformationDialog = new PerfectInformationDialog();
                        perfectInformationDialog.show(getFragmentManager(), "perfectInformation");
                        perfectInformationDialog.setPerfectInfomationDialogOnClickListener(new PerfectInformationDialog.PerfectInformationDialogOnClickListener() {
                            @Override
                            public void dialogOnClick(String nickName, int sex, String birthDay, int ageGroup) {
                                // The presenter takes every field as a string, so age group and
                                // sex are converted from int.
                                courseDetailPresenter.updateUserInfo(String.valueOf(ageGroup),birthDay,String.valueOf(sex),nickName);
                            }

                            @Override
                            public void cancelDialog() {

                            }
                        });
                    } else {
                        setPlayer();
                    }

                }
                break;
            case R.id.member_btn:
                // Opening membership also requires login; logged-out users go to LoginActivity.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);//跳转活动的设置
                } else {
                    startActivity(OpenMemberActivity.class);
                }
                break;
            case R.id.open_advisory:
                // The URL comes from the last detail load via DemoApplication; TextUtils.isEmpty
                // covers both null and "", which show a toast instead.
                if (TextUtils.isEmpty(DemoApplication.consultationUrl)) {
                    showShortToast("暂时没有咨询");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", DemoApplication.consultationUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                }
                break;
        }
    }

    private void showDialog() {
        // The dialog title appends the consultation number stored by showCourseDetailData;
        // confirming calls callPhone.
        new AlertDialog.Builder(getActivity())
                .setTitle("拨打:" + DemoApplication.consultationMobile)
                .setPositiveButton("确定", (dialog, which) -> callPhone())
                .show();
    }

    @Override
    public void showDataSuccess(CourseDetailEntity t) {

    }

    @Override
    public void showDataError(String message) {
        // A message equal to the R.string.logout text triggers the host activity's logout dialog;
        // any other error is shown as a toast.
        if (getResources().getString(R.string.logout).equals(message)) {
            ((CourseDetailActivity) getActivity()).showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void unRegisterSomething() {
        // Guarded for the same reason as registration, so calling this twice or before initData
        // does not throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setAdapter() {

    }

    /**
     * String flag from the server, "false" or "true"; updateUserInfoSuccess sets it to "true"
     * locally.
     */
    private String babyData;
    /**
     * courseNum and useNum are kept only to pass to SubmitOrderActivity in setPlayer.
     */
    private int courseNum;
    private int useNum;

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {
        babyData = detailEntity.isBabyData();
        ((CourseDetailActivity) getActivity()).fromDirFirst();
        String des = detailEntity.getEntity().getSummary();
        // The host activity keeps "yes" or "no" as a string; setPlayer later compares it with
        // equals("yes").
        if (detailEntity.getEntity().getCourseBuyStatus().isFree()) {
            ((CourseDetailActivity) getActivity()).isFreeStr = "yes";
        } else {
            ((CourseDetailActivity) getActivity()).isFreeStr = "no";
        }
        // Static fields shared app-wide; the advisory click and showDialog read them, so they
        // always reflect the course loaded last.
        DemoApplication.consultationUrl = detailEntity.getConsultationUrl();
        DemoApplication.consultationMobile = detailEntity.getConsultationMobile();
        if (getActivity() != null) {
            ((CourseDetailActivity) getActivity()).webUrl = detailEntity.getConsultationUrl();
        }
        // Html.fromHtml strips the markup to plain text; an empty summary leaves the reused
        // message's previous courseDes in place.
        if (!TextUtils.isEmpty(des)) {
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(des));
        }
        courseDetailToOtherMessage.courseImageUrl = detailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge();
        courseDetailToOtherMessage.courseName = detailEntity.getEntity().getCourseName();
        courseDetailToOtherMessage.shareUrl = detailEntity.getShareUrl();
        // The reused message is reset to null when there is no purchase record, so a previous
        // course's order number is not carried over.
        if (detailEntity.getEntity().getCourseBuyStatus().getRecord() != null)
            courseDetailToOtherMessage.orderNo = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
        else
            courseDetailToOtherMessage.orderNo = null;
        // Sticky posting keeps this message, so subscribers that register later still receive the
        // latest course name, image, share URL and order.
        EventBus.getDefault().postSticky(courseDetailToOtherMessage);

        this.detailEntity = detailEntity;
        isbuy = detailEntity.getEntity().getCourseBuyStatus().isBuy();
        ((CourseDetailActivity) getActivity()).isBuy = detailEntity.getEntity().getCourseBuyStatus().isBuy();
        // Bought courses switch the host pager to index 1; record status 1 is handled as activated
        // and anything else as not yet activated.
        if (isbuy) {
            ((CourseDetailActivity) getActivity()).setViewPageCurrentItem(1);
            //如果已付款,判断是否已激活/绑定宝贝
            if (this.detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 1) {
                courseDetailIsFree.setText("开始学习");
                courseDetailBottomMoney.setVisibility(View.GONE);
                courseDetailBottomPrice.setVisibility(View.GONE);
                courseDetailBottomSignupTv.setText("已报名");
                // The teacher id comes from handleTeacherList and is 0 when no teacher has
                // isQuestion = 1.
                int teacherID = handleTeacherList(detailEntity.getEntity().getTeacherList());
                CourseFrgToAcMessage courseFrgToAcMessage = new CourseFrgToAcMessage();
                courseFrgToAcMessage.orderNo = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                courseFrgToAcMessage.what = 1102;
                courseFrgToAcMessage.teacherId = teacherID;
                // A plain post, so only subscribers registered at this moment receive the 1102
                // message with the order number and teacher id.
                EventBus.getDefault().post(courseFrgToAcMessage);

                free_tv.setText("立即学习");
            } else {
                //代表未激活
                courseDetailIsFree.setText("未激活");
                courseDetailBottomMoney.setVisibility(View.GONE);
                courseDetailBottomPrice.setVisibility(View.GONE);
                courseDetailBottomSignupTv.setText("立即激活");
                free_tv.setText("激活套餐");
            }

        } else {
            //判断是否是免费
            if (this.detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                courseDetailBottomMoney.setVisibility(View.GONE);
                courseDetailBottomPrice.setVisibility(View.GONE);
                courseDetailBottomSignupTv.setText("立即报名");
            } else {
                courseDetailBottomSignupTv.setText("立即报名");
            }

        }
        int memberCourse = detailEntity.getEntity().getMemberCourse();
        // Example: sealSwitch 2, memberCourse 1 and not bought shows the banner, changes the
        // signup text to "立即开通" and sets memberFlag; switch 1 hides the banner, 3 shows it for
        // every course, and any other value leaves visibility unchanged.
        switch (detailEntity.getSealSwitch()) {
            case 1:
                memberBtn.setVisibility(View.GONE);
                break;
            case 2:
                if (memberCourse == 1) {
                    memberBtn.setVisibility(View.VISIBLE);
                    if (isbuy) {
                        memberMsg.setText("会员可享受更多权益,点击续费会员!");
                    } else {
                        memberMsg.setText("开通会员,即可拥有该课程,点击立即开通!");
                        courseDetailBottomSignupTv.setText("立即开通");
                        memberFlag = true;
                    }
                } else {
                    memberBtn.setVisibility(View.GONE);
                }

                break;
            case 3:
                memberBtn.setVisibility(View.VISIBLE);
                if (isbuy) {
                    memberMsg.setText("会员可享受更多权益,点击续费会员!");
                } else {
                    memberMsg.setText("点击开通会员, 购课可享受优惠");
                }
                break;
            default:
                break;
        }

        // VIDEO and AUDIO both show "录播", ARTICLE and COLUMNS both show "专栏", and an unmatched key
        // keeps the label's previous text.
        if (detailEntity.getEntity().getCourseTypeKey().equals(Constant.LIVE)) {
            courseTypeTv.setText("直播");
        } else if (detailEntity.getEntity().getCourseTypeKey().equals(Constant.ARTICLE)) {
            courseTypeTv.setText("专栏");
        } else if (String.valueOf(detailEntity.getEntity().getCourseTypeKey()).equals(Constant.VIDEO)) {
            courseTypeTv.setText("录播");
        } else if (String.valueOf(detailEntity.getEntity().getCourseTypeKey()).equals(Constant.AUDIO)) {
            courseTypeTv.setText("录播");
        } else if (String.valueOf(detailEntity.getEntity().getCourseTypeKey()).equals(Constant.PACKAGE)) {
            courseTypeTv.setText("套餐");
        } else if (String.valueOf(detailEntity.getEntity().getCourseTypeKey()).equals(Constant.COLUMNS)) {
            courseTypeTv.setText("专栏");
        }
        // Learner count is initBuyNum plus buyCount, e.g. 100 + 23 shows "123人在学".
        howmanyLearn.setText((detailEntity.getEntity().getInitBuyNum() + detailEntity.getEntity().getCourseProfile().getBuyCount()) + "人在学");//设置已报名人数
        courseDetailCourseName.setText(this.detailEntity.getEntity().getCourseName());
        courseDes.setText(this.detailEntity.getEntity().getSummary());//课程内容
        // Only the first teacher's large image is shown, and only when the list is non-empty; the
        // URI is built with Constant.ONLINEPIC.
        if (this.detailEntity.getEntity().getTeacherList() != null && !this.detailEntity.getEntity().getTeacherList().isEmpty())
            courseDetailTeacherSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC,//设置老师头像
                    this.detailEntity.getEntity().getTeacherList().get(0).getImageMap().getMobileUrlMap().getLarge()));

        String courseFormHtml = this.detailEntity.getEntity().getDetails();
        if (!TextUtils.isEmpty(courseFormHtml)) {
            // With a null base URL the HTML loads as about:blank, so relative resource paths in it
            // do not resolve against a server.
            webView.loadDataWithBaseURL(null, courseFormHtml, "text/html", "utf-8", null);
        }

        //登录好和免费显示
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // The login id is re-read from preferences into the base field, so later clicks use the
        // current login state.
        if (localUserId == Constant.USERDEFAULTID) {
            free_tv.setVisibility(View.GONE);
            price_rel.setVisibility(View.VISIBLE);
            courseDetailBottomPrice.setText(String.valueOf(this.detailEntity.getEntity().getRealPrice()));//价格
        } else {
            // Because this block runs after the buy-status block, a free bought course replaces
            // the free_tv text set earlier with "等待开课", while a paid bought course keeps "立即学习" or
            // "激活套餐".
            if (this.detailEntity.getEntity().getCourseBuyStatus().isFree()) {//免费
                //判断是否已报名
                if (detailEntity.getEntity().getCourseBuyStatus().isBuy()) {
                    free_tv.setVisibility(View.VISIBLE);
                    free_tv.setText("等待开课");
                    price_rel.setVisibility(View.GONE);
                    courseDetailSignupNowRl.setBackgroundColor(getResources().getColor(R.color.col_00D59B));
                } else {
                    free_tv.setVisibility(View.GONE);
                    price_rel.setVisibility(View.VISIBLE);
                    courseDetailBottomPrice.setText(String.valueOf(this.detailEntity.getEntity().getRealPrice()));//价格
                }
            } else {
                if (detailEntity.getEntity().getCourseBuyStatus().isBuy()) {
                    //已购买
                    free_tv.setVisibility(View.VISIBLE);
                    price_rel.setVisibility(View.GONE);
                } else {
                    free_tv.setVisibility(View.GONE);
                    price_rel.setVisibility(View.VISIBLE);
                    courseDetailBottomPrice.setText(String.valueOf(this.detailEntity.getEntity().getRealPrice()));//价格
                }

            }
        }

        // Failures reading these counts are only logged, and the previous courseNum and useNum
        // remain for SubmitOrderActivity.
        try {
            this.courseNum = detailEntity.getEntity().getCourseNum();
            this.useNum = detailEntity.getEntity().getUseNum();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("zq", "获取课程包含数使用数错误" + e.getMessage());
        }


    }

    /**
     * Returns the id of the first teacher with isQuestion = 1, else 0; for example, ids 5, 8 and 9
     * with flags 0, 1 and 1 give 8, and a null list gives 0.
     */
    private int handleTeacherList(List<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX> teacherList) {
        int id = 0;
        if (teacherList != null) {
            for (CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX teacherListBeanX : teacherList) {
                if (teacherListBeanX.getIsQuestion() == 1) {
                    id = teacherListBeanX.getId();
                    break;
                }
            }
        }
        return id;

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {

    }

    @Override
    public void showBuyFeeResult() {
        // Reloads so the page shows the new buy status, then shows FreeCourseBuySuccess on the
        // host activity's fragment manager.
        courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
        new FreeCourseBuySuccess().show(getActivity().getSupportFragmentManager(), "freeCourseBuySuccess");
    }

    @Override
    public void updateUserInfoSuccess() {
        // Lets the next signup click skip the profile dialog and reach setPlayer.
        babyData = "true";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDetail(String state) {
        // Other strings on the bus are ignored, including "playplay" posted by setPlayer.
        if ("refreshDetail".equals(state)) {
            courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
        }
    }


    private void setPlayer() {
        // Unbought courses are identified as "courseId-ORDER_COURSE-1", e.g. course 42 gives "42-"
        // + Constant.ORDER_COURSE + "-1", for the free or member order.
        if (!isbuy) {
            //没购买跳转订单页
            StringBuilder builder = new StringBuilder();
            builder.append(courseId);
            builder.append("-");
            builder.append(Constant.ORDER_COURSE);
            builder.append("-");
            builder.append("1");
            if (memberFlag) {

                // Existing members get a "MEMBER" order without paying; non-members are sent to
                // open membership first.
                if (detailEntity.getEntity().getCourseBuyStatus().isMember()) {
                    mPresenter.createFreeOrder("MEMBER", builder.toString(), "APP");
                } else {
                    startActivity(OpenMemberActivity.class);
                }
            } else {
                // Free courses create a "FREE" order through the presenter; paid ones open
                // SubmitOrderActivity with course, type, count, use count, class id and order
                // type.
                if (detailEntity.getEntity().getCourseBuyStatus() !=null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    mPresenter.createFreeOrder("FREE", builder.toString(), "APP");
                } else {
                    startActivity(SubmitOrderActivity.class, BundleFactory.builder().
                            putData(Constant.COURSEID, courseId).
                            putData(Constant.COURSE_TYPE_KEY, courseType).
                            putData(Constant.COURSE_NUM, courseNum).
                            putData(Constant.USE_NUM, useNum).
                            putData(Constant.CLASS_ID_KEY, classId).
                            putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
                }
            }

        } else {
            //已购买
            if (detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 1) {
                // Activated free courses post the reused 1101 message with obj = isbuy; activated
                // paid courses update the labels and post the string "playplay".
                if (((CourseDetailActivity) getActivity()).isFreeStr.equals("yes")) {
                    message.obj = isbuy;
                    EventBus.getDefault().post(message);
                } else {
                    courseDetailIsFree.setText("立即学习");
                    courseDetailBottomMoney.setVisibility(View.GONE);
                    courseDetailBottomPrice.setVisibility(View.GONE);
                    courseDetailBottomSignupTv.setText("已报名");
                    Message message = new Message();
                    message.what = 1102;
                    message.obj = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                    EventBus.getDefault().post("playplay");
                }
            } else {
                //激活
                courseDetailIsFree.setText("未激活");
                courseDetailBottomMoney.setVisibility(View.GONE);
                courseDetailBottomPrice.setVisibility(View.GONE);
                courseDetailBottomSignupTv.setText("立即激活");
                Intent payIntent = new Intent();
                payIntent.putExtra(Constant.ORDER_NUM, detailEntity.getEntity().getCourseBuyStatus().getRecord().getId());
                payIntent.putExtra(Constant.COURSE_NAME, detailEntity.getEntity().getCourseName());
                payIntent.putExtra(Constant.COURSEID, courseId);
                payIntent.setClass(getActivity(), ActivationCourseActivity.class);
                startActivity(payIntent);
            }
        }
    }

    @Override
    protected int injectTarget() {
        // Returns the id of the state view this fragment hands to the base class.
        return R.id.course_deail_stateView;
    }
}
