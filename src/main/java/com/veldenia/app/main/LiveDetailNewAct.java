/*
 * Shows one live course's details and decides where its join button leads: the live room, a
 * replayed video, or a web replay page. onResume asks the presenter for detail data for the stored
 * user and courseId. The presenter answers through showDataSuccess, which builds the tabs once and
 * fills the header. It also styles the join button by live state and stores isBuy, realPrice, the
 * catalog ids and the share content that the click handlers later read. A join click checks login
 * and purchase, then requests a play code, and onPlayCodeSuccess picks the destination from its
 * state, replay flag and material type. Bus messages mark the course bought or upload study
 * records for the loaded courseId and catalogId.
 */
package com.veldenia.app.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.veldenia.app.R;
import com.veldenia.app.activity.AdvisoryActivity;
import com.veldenia.app.activity.FeedBackActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.adapter.CourseDetailViewPagerAdapter;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.LiveCourseDetailContract;
import com.veldenia.app.course96k.LocalVideoPlayActivity;
import com.veldenia.app.entity.CourseDetailToOtherMessage;
import com.veldenia.app.entity.LiveCourseDetailEntity;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.fragment.CourseDetailFeedbackFragment;
import com.veldenia.app.presenter.LiveCourseDetailPresenter;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RecordStudyTools;
import com.veldenia.app.util.TimeUtils;
import com.veldenia.app.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveDetailNewAct extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View, LiveSDKWithUI.LiveSDKEnterRoomListener {

    public LiveCourseDetailPresenter presenter;
    /**
     * Stays 0 until a detail load reports a live catalog; feedback and the study record upload
     * both refuse values below 1.
     */
    public int  catalogId=0;  /*标记当前试听章节*/
    public int courseId;

    @BindView(R.id.title)
    TextView titleHead;           //顶部中间标题
    @BindView(R.id.tv_title)
    TextView titleName;           //顶部直播源标题
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;          //主讲
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;        //购买人数
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;        //直播时间

    @BindView(R.id.live_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.live_detail_viewpager)
    ViewPager courseDetailViewpager;
    private List titleNameList;
    private List fmList;

    private LiveDetailNewDescFrg descFrg;
    private LiveDetailNewCatalogFrg catalogFrg;
    private CourseDetailFeedbackFragment feedbackFrg;
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    private double realPrice;//实际购买价格

    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;

    /**
     * Overwritten from the server on every detail load, and set to true locally by a purchase
     * event or a free enrollment; the join button checks it before asking for a play code.
     */
    boolean isBuy =false;  //判断是否购买

    /**
     * Empty until a load reports a live catalog; passed as the catalog argument of the play code
     * request.
     */
    private String liveCatalogId = "";  //当前直播章节id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#0084F0"));
    }

    @OnClick({R.id.back, R.id.tv_joinBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_joinBtn:
                // A stored user id below 1 counts as not logged in, so the login screen opens
                // instead of the play code request.
                if (PreferencesUtils.getInt(this, Constant.USERIDKEY) < 1) {
                    startActivity(LoginActivity.class, bundleHere);  //跳转到登录页面
                    return;
                }
                if (!isBuy) {
                    showShortToast("请先报名购买");
                    return;
                }
                // The answer comes back through onPlayCodeSuccess, which chooses between the live
                // room and a replay.
                presenter.getVideoPlayCode("" + courseId, liveCatalogId, "" + courseId, "0");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail_new;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void applyResult() {

    }


    /**
     * 报名
     */
    public void applyCourse() {
        StringBuilder s = new StringBuilder();
        // Builds the order key as id, order type and quantity, so courseId 25 gives "25-" +
        // ORDER_COURSE + "-1".
        s.append(courseId).append("-").append(Constant.ORDER_COURSE).append("-").append("1");
        // realPrice is 0.0 until a detail load sets it, so the free order path is taken before the
        // first load too.
        if (realPrice == 0) { //实际购买价格为0
            mPresenter.createFreeOrder("FREE", s.toString(), "APP");
        } else {
            // A paid course goes to the order screen with its id, type VIDEO and both counts set
            // to 0.
            startActivity(SubmitOrderActivity.class,
                    BundleFactory.builder()
                            .putData(Constant.COURSEID, courseId)
                            .putData(Constant.COURSE_TYPE_KEY, "VIDEO")
                            .putData(Constant.COURSE_NUM, 0)
                            .putData(Constant.USE_NUM, 0)
                            .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)  //直接购买课程
                            .end());
        }
    }

    public void feedback() {
        // A catalogId below 1 means no detail load has reported a live catalog yet.
        if(catalogId<1){
            showShortToast("请选择章节后再评价");
            return;
        }
        // This check uses localUserId from the base class, not the stored preference that the join
        // button reads.
        if (localUserId == Constant.USERDEFAULTID) {
             startActivity(LoginActivity.class, bundleHere);  //跳转到登录页面
        } else {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(Constant.CATALOG_ID, catalogId);
            startActivity(intent);
        }
    }

    public void share() {
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);  //跳转到登录页面
        } else {
            // Sharing does nothing until a detail load has built the share content.
            if (courseDetailToOtherMessage != null)
                new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName, courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl).show(this, 0);
        }
    }


    @Override
    protected void initData() {
        // A missing extra leaves courseId at 0.
        courseId = getIntent().getIntExtra("courseId", 0);
        // Attaches the presenter held in the field that getPresenter assigns.
        presenter.attachView(this,this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a purchase made on another screen shows up when the user
        // returns; each reload runs showDataSuccess again.
        int userid =PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY);
        presenter.getLiveDetailData(userid,courseId);
    }
    /**
     * Builds the tab fragments on the first successful load only: the pager keeps the fragments it
     * attached first, so later ones would never get views. catalogId here is 0.
     */
    private void setFragment(LiveCourseDetailEntity entity) {
        if (descFrg != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(com.veldenia.app.util.Constant.COURSEID, courseId);
        bundle.putInt(com.veldenia.app.util.Constant.CATALOG_ID, catalogId);  //标记当前试听章节  这里实际传默认的
        bundle.putString("from", "LiveDetailNewAct");
        bundle.putSerializable("liveDetail", entity);
        initTablayout(bundle);
    }

    /**
     * 显示直播详情
     *
     * @param entity
     */
    @Override
    public void showDataSuccess(LiveCourseDetailEntity entity) {
        // Stores the consultation phone number in an application-wide field for other screens.
        DemoApplication.consultationMobile=entity.getConsultationMobile();
        setFragment(entity);
        titleHead.setText(entity.getEntity().getCourseName());
        // A missing teacher does not stop the buy count and price from updating. The price views
        // are only set once the description fragment has created them.
        try {
            tvTeacher.setText("主讲："+entity.getEntity().getTeacherList().get(0).getTeacherName());
        }catch (Exception e){
            Log.w("LiveDetailNewAct", "teacher", e);
        }
        try {
            tvBuyCount.setText(entity.getEntity().getCourseProfile().getBuyCount()+"人购买");
            // If the description tab has no views yet, the price views are left as they are.
            if (descFrg.tvRMBIcon == null || descFrg.tvApplyPrice == null){
                // 简介页视图尚未创建
            }else if (entity.getEntity().getRealPrice()==0){
                descFrg.tvRMBIcon.setVisibility(View.GONE);
                descFrg.tvApplyPrice.setVisibility(View.GONE);
            }else{
                descFrg.tvApplyPrice.setText(""+entity.getEntity().getRealPrice());
                descFrg.tvRMBIcon.setVisibility(View.VISIBLE);
                descFrg.tvApplyPrice.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            Log.w("LiveDetailNewAct", "course detail", e);
        }

        // With a live catalog the button is enabled and styled by state; without one it is
        // disabled and shows "无直播".
        if (entity.getEntity().getLiveCourseCatalog()!=null){
            liveCatalogId=""+entity.getEntity().getLiveCourseCatalog().getId();
            catalogId=entity.getEntity().getLiveCourseCatalog().getId();
            String lessonStartTime=entity.getEntity().getLiveCourseCatalog().getLessonStartTime();
            String lessonEndTime=entity.getEntity().getLiveCourseCatalog().getLessonEndTime();
            tvLiveTime.setText(TimeUtils.getTimeType(lessonStartTime,lessonEndTime));

            //直接展示直播源标题
            titleName.setText(entity.getEntity().getLiveCourseCatalog().getCatalogName());

            //直播状态（1--直播中，2--未开始，3--已结束）
            int is=entity.getEntity().getLiveCourseCatalog().getLivePlayState();

            // Only states 1 to 3 change the text. State 1 changes only the text and keeps the
            // current background, and any other value just re-enables the button as it was.
            tvJoinBtn.setEnabled(true);
            if (is==1){ //进入直播
                tvJoinBtn.setText("正在直播");
            }else if (is==2){ //未开始
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                tvJoinBtn.setTextColor(DemoApplication.mContext.getResources().getColor(R.color.live_blue));
            }else if (is==3){
                // An ended lesson offers replay only when its replay flag is 1.
                if (entity.getEntity().getLiveCourseCatalog().getReplay()==1){ //是否有回放
                    tvJoinBtn.setText("看回放");
                    tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    tvJoinBtn.setTextColor(DemoApplication.mContext.getResources().getColor(R.color.col_A9ABAE));
                }else{
                    tvJoinBtn.setText("已结束");
                    tvJoinBtn.setBackgroundResource(R.drawable.live_over);
                    tvJoinBtn.setTextColor(DemoApplication.mContext.getResources().getColor(R.color.white));
                }
            }
        }else{
            tvJoinBtn.setEnabled(false);
            tvJoinBtn.setText("无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.live_over);
            tvJoinBtn.setTextColor(DemoApplication.mContext.getResources().getColor(R.color.white));
        }
         // The server's status replaces any local true from a purchase event on each reload.
         isBuy=entity.getEntity().getCourseBuyStatus().isBuy();
         // descFrg exists here because setFragment ran at the top of this method.
         descFrg.isBuy(isBuy);

        realPrice=entity.getEntity().getRealPrice();
        //分享内容
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = entity.getShareUrl();
        courseDetailToOtherMessage.courseName = entity.getEntity().getCourseName();
        // Html.fromHtml turns the summary markup into plain text for the share description.
        courseDetailToOtherMessage.courseDes =String.valueOf(Html.fromHtml(entity.getEntity().getSummary()));
        courseDetailToOtherMessage.courseImageUrl = entity.getEntity().getImageMap().getMobileUrlMap().getLarge();

        // Runs on every load, so each resume moves a buyer to the catalog tab (index 1) and anyone
        // else to the description tab (index 0).
        if (isBuy==true) //购买了
        courseDetailViewpager.setCurrentItem(1);  //默认选中第二个Fragment catalog
        else
            courseDetailViewpager.setCurrentItem(0);  //默认选中第一个Fragment  DESC
    }

    /**
     * tablayout 添加fragment
     */
    private void initTablayout(Bundle bundle) {
        // The string array needs at least two entries, one for each tab title.
        String[] orgString = getResources().getStringArray(R.array.LiveDetailTopTab);  //直播详情顶部TabLayout
        titleNameList = new ArrayList<>();
        titleNameList.add(orgString[0]);  //简介
        titleNameList.add(orgString[1]);  //目录
        fmList = new ArrayList<>();
        descFrg = new LiveDetailNewDescFrg();
        catalogFrg = new LiveDetailNewCatalogFrg();
        feedbackFrg = new CourseDetailFeedbackFragment();
                    /*向各Fragment传递参数*/
        descFrg.setArguments(bundle);
        catalogFrg.setArguments(bundle);
        feedbackFrg.setArguments(bundle);
        fmList.add(descFrg);
        fmList.add(catalogFrg);
        // Fragments and titles share indexes, description first and catalog second, which the tab
        // choice in showDataSuccess relies on.
        CourseDetailViewPagerAdapter myadapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);
        courseDetailViewpager.setAdapter(myadapter);
        courseDetailTablayout.setViewPager(courseDetailViewpager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message msg) {   //标记为已购买
        // EventBus hands every posted Message to both subscriber methods here, so each one filters
        // on its own field; only what 1104 is handled here.
        if (msg.what == 1104) {
            descFrg.isBuy(true);
            isBuy=true;
        }
    }

    @Override
    public void showDataError(String result) {
        showShortToast(result);
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // Stores each presenter it creates in the field that the click handlers and initData use.
        presenter=new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void showBuyFeeResult() {
        // A free enrollment flips the local flag and the description tab right away, without
        // waiting for a reload.
        showShortToast("报名成功");
        descFrg.isBuy(true);
        isBuy=true;
    }

    /***
     * 验证直播码
     * @param playCodeInfoEntity
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity playCodeInfoEntity) {
        int livePlayState=playCodeInfoEntity.getEntity().getLivePlayState();//（直播状态（1--直播中，2--未开始，3--已结束））
        String materialTypeKey=playCodeInfoEntity.getEntity().getMaterialTypeKey();//资料类型
        int replay=playCodeInfoEntity.getEntity().getReplay(); //是否回放（1--有回放）
        // An empty student code stops every path, including the video replay, which plays the back
        // code instead.
        if (TextUtils.isEmpty(playCodeInfoEntity.getEntity().getMaterial().getStudentCode())){
            showShortToast("暂无可播放内容");
            return;
        }
        // Replay needs state 3 and replay flag 1; material types other than VIDEO and LIVE do
        // nothing.
        if (livePlayState==3&&replay==1){ //看回放
            if ("VIDEO".equals(materialTypeKey)) {  //回放录播
                String catalogName=playCodeInfoEntity.getEntity().getCatalogName();
                String videoCode=playCodeInfoEntity.getEntity().getBackCode(); //回放有
                Bundle bundle = new Bundle();
                bundle.putString(com.veldenia.app.util.Constant.COURSE_NAME,catalogName);
                bundle.putString(com.veldenia.app.util.Constant.DOWNLOAD_VIDEOCODE,videoCode);
                bundle.putBoolean("isLiveBack",true);  //回放传true
                startActivity(LocalVideoPlayActivity.class, bundle);
            }else if ("LIVE".equals(materialTypeKey)){  //播放H5直播回放

                String vidoeRecordUrl=playCodeInfoEntity.getPlayer();//播放器地址player
                // A LIVE replay opens the player address in the web screen; an empty address does
                // nothing.
                if (!TextUtils.isEmpty(vidoeRecordUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL",vidoeRecordUrl);
                    bundle.putString("title","在线回放");
                    startActivity(AdvisoryActivity.class, bundle);  //跳转到H5页面
                }
            }
        }else{     //直接开启直播   sdk
            //课程学员端码 studentCode
            if (livePlayState==1){ //直播中
                // Joins under the stored user name, or "Android用户" when none is stored.
                LiveSDKWithUI.enterRoom(this, playCodeInfoEntity.getEntity().getMaterial().getStudentCode(), TextUtils.isEmpty(PreferencesUtils.getString(this, Constant.USER_NAME)) ? "Android用户" : PreferencesUtils.getString(this, com.veldenia.app.util.Constant.USER_NAME), this);
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message msg) {//记录时间 用来上传流水
        // Only messages whose obj is the "StudyPlayRecord" string are handled.
        if("StudyPlayRecord".equals(msg.obj)){
            int recordDurationRecord=msg.arg1;
            int userId = PreferencesUtils.getInt(DemoApplication.mContext, com.veldenia.app.util.Constant.USERIDKEY);//本地用户ID
            // Needs a user, a course and a catalog, all at least 1, and a duration of at least 30
            // seconds, so arg1 25 is dropped and 30 is saved.
            if (userId<1||courseId<1||catalogId<1||recordDurationRecord<30) return;
            // Saves a study record marked as finished, then a play flow record of type LIVE, both
            // with the duration from arg1 as a string.
            RecordStudyTools.getInstance().saveStudyRecord(String.valueOf(courseId), String.valueOf(catalogId),String.valueOf(recordDurationRecord),null, com.veldenia.app.util.Constant.FINISH_YES,String.valueOf(courseId));  //课程id  章节id  学习时长
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),String.valueOf(recordDurationRecord) ,"LIVE",String.valueOf(courseId));  //课程id 章节id 总时长 播放类型
            Log.i("qqqqqqqq","updateRecordDuration:直播退出调用学习和播放记录接口"+recordDurationRecord);
        }
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }
}
