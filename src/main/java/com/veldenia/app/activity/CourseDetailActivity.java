/*
 * Runs the course detail screen: a video player above three tabbed fragments, with playback driven
 * by a presenter and by EventBus messages to and from those fragments. When the directory arrives,
 * showCourseDirData shares it as a sticky event and picks a starting lesson. The current lesson is
 * held in changeDirUIMap as indexes for course, chapter and sub-lesson, plus a flag saying whether
 * a chapter itself is played. startCourse turns that position into catalog ids and asks the
 * presenter to check access; checkPlaySuccess then asks for a play code, and onPlayCodeSuccess
 * sends video to the player through NSKUtils and audio, live and article material to their own
 * screens. Study and play records are uploaded from player callbacks, onStop and lesson switches,
 * only once a 30-second playback threshold is passed.
 */
package com.veldenia.app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.veldenia.app.R;
import com.veldenia.app.adapter.CourseDetailViewPagerAdapter;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.CourseDirPlayContract;
import com.veldenia.app.entity.AddRecordTimeEntity;
import com.veldenia.app.entity.CheckDownloadEvent;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.CourseDetailToOtherMessage;
import com.veldenia.app.entity.CourseFrgToAcMessage;
import com.veldenia.app.entity.CourseMessage;
import com.veldenia.app.entity.DirectoryMessage;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.fragment.CourseDetailDirectoryFragment;
import com.veldenia.app.fragment.CourseDetailFeedbackFragment;
import com.veldenia.app.fragment.CourseDetailFragment;
import com.veldenia.app.presenter.CourseDirPlayPresenter;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NSKUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RecordStudyTools;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.CoursePayPop;
import com.veldenia.app.widget.GotoCourseExamPop;
import com.veldenia.app.widget.SampleControlVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.veldenia.app.util.Constant.*;

/**
 * Implements the player, control bar, exam popup, live room and URL resolution callbacks, so each
 * of those widgets reports straight back to this activity; the player listeners are registered in
 * initVideoPlayer and the exam popup listener in initView.
 */
public class CourseDetailActivity extends BaseActivity<CourseDirPlayPresenter, CourseDetailEntity> implements CourseDirPlayContract.View, NSKUtils.NskStandardResultUrlListener,
        StandardVideoAllCallBack, SampleControlVideo.AnswerClickListener, SampleControlVideo.StuTimeNotify, SampleControlVideo.OnClickNextCourseListener, SampleControlVideo.AudioClickListener, LockClickListener, GotoCourseExamPop.OnGotoCourseExamClickListener, LiveSDKWithUI.LiveSDKEnterRoomListener, SampleControlVideo.OnClickCenterPlayListener {
    @BindView(R.id.course_detail_back)
    ImageView back;
    @BindView(R.id.course_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.course_detail_viewpager)
    ViewPager courseDetailViewpager;
    /**
     * Custom player whose extra controls (audio switch, answer, next course, center play and study
     * time) call back into this activity through the listener interfaces it implements.
     */
    @BindView(R.id.detail_player)
    SampleControlVideo videoView;
    /**
     * Tab titles, read in initTablayout from the first three entries of a string array; their
     * order must match the fragment order in fmList.
     */
    private List titleNameList;
    private List fmList;
    /**
     * Set by getPresenter and attached in initView, so getPresenter has to run before initView
     * uses it.
     */
    private CourseDirPlayPresenter courseDirPlayPresenter;
    private GotoCourseExamPop gotoCourseExamPop;
    /**
     * Reused for every directory broadcast; showCourseDirData fills it and posts it as a sticky
     * event so fragments created later still receive it.
     */
    private DirectoryMessage directoryMessage;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private String courseType;
    private String courseImgUrl;
    private String orderNo;
    private String teacherName;
    /**
     * The last directory from the presenter; every index in changeDirUIMap points into its entity,
     * catalog and sub-catalog lists.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Raw play URL from the play code response; it goes to NSKUtils for resolution and is also
     * handed to the audio screen.
     */
    private String videoCode;
    /**
     * Id of the course inside a package that holds the current lesson; record uploads replace a
     * value below 1 with courseId.
     */
    private int packCourseId;
    private String courseName;
    private String VIDEO_TAG = "zqvideo";
    private String videoUrl;
    private int courseId;
    /**
     * Catalog id of the lesson being played; 0 means none chosen yet, which lets fromDirFirst pick
     * a default, and -1 makes next-course replay the current video.
     */
    private int catalogId;
    /**
     * Catalog id of the lesson before the current one, worked out in startCourse and sent with
     * checkPlay; 0 when the current lesson is the first one.
     */
    private int prevCatalogId;
    /**
     * Current position in the directory: DIR_LEVEL_1 indexes the course entity, DIR_LEVEL_2 the
     * chapter, DIR_LEVEL_3 the sub-lesson (-1 when a chapter itself plays), and
     * DIR_LEVEL_ISCATALOG tells which of the last two applies. Key "5" is written only by
     * fromDirFirst and read by startCourse.
     */
    private Map<String, Integer> changeDirUIMap;
    /**
     * Last playback position reported by stuTimeNotify; sent to the audio screen under STU_TIME.
     */
    private int totalTime;
    private String classId;
    private int teacherId;//讲师ID
    /**
     * Set by EventBus messages 1101 and 1102; it decides between playing and the pay popup, and
     * whether next-course advances or loops.
     */
    public boolean isBuy;
    /**
     * isPlay turns true in onPrepared; isPause is set in onStop and cleared in childOnResume, and
     * together they gate onConfigurationChanged.
     */
    private boolean isPlay, isPause;
    /**
     * Total length of the prepared video in seconds, taken from the player's millisecond duration
     * divided by 1000.
     */
    public int currentPlayTotal;
    /**
     * Compared with "yes" in checkPlaySuccess, where a course that still needs buying only gets a
     * toast instead of the pay popup.
     */
    public String isFreeStr = "";
    /**
     * Directory indexes of an exam item found by getNextCatalogId; onGotoCourseExamClick copies
     * them into changeDirUIMap when the user accepts.
     */
    private int tempCatalogIndex, tempSubCatalogIndex;
    /**
     * Which level the pending exam item sits at: only isLevel_3 for a sub-lesson in the same
     * chapter, only isLevel_2 for a whole chapter, both for the first sub-lesson of a chapter.
     */
    private boolean isLevel_2, isLevel_3;
    private OrientationUtils orientationUtils;
    public String webUrl;
    private long playHisToryTime;//播放历史时间
    private int playHisToryCatalogId;//播放历史catalogId
    /**
     * Position handed back from the audio screen; when nonzero, nskStandardResultUrl seeks to it
     * once and then clears it.
     */
    private int audioCurrentDuration;
    /**
     * Request code for the audio screen; onActivityResult only reacts when this matches and the
     * result code is 604.
     */
    private int REQUESTCODE = 603;
    /**
     * Created in initView and used to schedule runnable; onDestroy clears its queue.
     */
    private Handler handlerTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_detail_viewpager);
    }

    @Override
    public CourseDirPlayPresenter getPresenter() {
        // A new presenter is made on every call and replaces the stored one.
        courseDirPlayPresenter = new CourseDirPlayPresenter(this);
        return courseDirPlayPresenter;
    }

    @Override
    protected void initView() {
        // Registration is checked first because EventBus throws if the same subscriber registers
        // twice.
        courseDirPlayPresenter.attachView(this, this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Intent data must be read before the tabs are built, since initTablayout copies courseId,
        // classId, courseType and orderNo into the fragment arguments, and the cover image uses
        // courseImgUrl.
        getIntentData();
        initTablayout();
        initVideoPlayer();
        gotoCourseExamPop = new GotoCourseExamPop(this);
        gotoCourseExamPop.setOnGotoCourseExamClickListener(this);
        handlerTime = new Handler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    private void getIntentData() {
        courseId = getIntent().getIntExtra(COURSEID, DEFAULT_COURSEID);
        // An invalid id shows the empty view, but the remaining extras are still read and setup
        // goes on.
        if (courseId == DEFAULT_COURSEID) {
            showEmptyView("没有有效的课程");
        }
        courseType = getIntent().getStringExtra(COURSE_TYPE_KEY);
        teacherName = getIntent().getStringExtra(COURSE_TEACHER);
        courseImgUrl = getIntent().getStringExtra(COURSE_IMG_KEY);
        courseName = getIntent().getStringExtra(COURSE_NAME);
        orderNo = getIntent().getStringExtra(ORDER_NUM_KEY);
        // Catalog id from the play history; 0 means there is no history, and showCourseDirData
        // then skips findCurrentPlayCatalog.
        playHisToryCatalogId = getIntent().getIntExtra("catalogId", 0);
        // History position handed to startSeekToPlay once the URL is resolved, then reset to 0 so
        // it applies only to the first video.
        playHisToryTime = getIntent().getLongExtra(COURSE_PLAY_HISTORY_TIME, 0);
        classId = getIntent().getStringExtra(CLASS_ID_KEY);
    }


    private void initTablayout() {
        String[] courseDetailTopTab = getResources().getStringArray(R.array.courseDetailTopTab);
        titleNameList = new ArrayList();
        titleNameList.add(courseDetailTopTab[0]);
        titleNameList.add(courseDetailTopTab[1]);
        titleNameList.add(courseDetailTopTab[2]);
        fmList = new ArrayList();
        // The same Bundle instance becomes the arguments of all three fragments.
        Bundle bundle = new Bundle();
        bundle.putInt(COURSEID, courseId);
        bundle.putString(CLASS_ID_KEY, classId);
        bundle.putString(COURSE_TYPE_KEY, courseType);
        // The order number is added only when present, so fragments see no key rather than an
        // empty value.
        if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
            bundle.putString(ORDER_NUM_KEY, orderNo);
        }
        CourseDetailDirectoryFragment courseDetailDirectoryFragment = new CourseDetailDirectoryFragment();
        CourseDetailFragment courseDetailFragment = new CourseDetailFragment();
        CourseDetailFeedbackFragment courseDetailFeedbackFragment = new CourseDetailFeedbackFragment();
        courseDetailFragment.setArguments(bundle);
        courseDetailFeedbackFragment.setArguments(bundle);
        courseDetailDirectoryFragment.setArguments(bundle);
        // Adapter order is detail, directory, feedback, matching titles 0 to 2 of
        // courseDetailTopTab.
        fmList.add(courseDetailFragment);
        fmList.add(courseDetailDirectoryFragment);
        fmList.add(courseDetailFeedbackFragment);
        CourseDetailViewPagerAdapter detailViewPagerAdapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);
        courseDetailViewpager.setAdapter(detailViewPagerAdapter);
        courseDetailTablayout.setViewPager(courseDetailViewpager);
        back.setOnClickListener(view -> finish());
    }

    public void setViewPageCurrentItem(int i) {
        courseDetailViewpager.setCurrentItem(i);
    }

    private void initVideoPlayer() {
        // Control visibility and icons are set before the option builder binds callbacks; the
        // builder is given an empty URL because the real one arrives later through
        // nskStandardResultUrl.
        resolveNormalVideoUI();
        initVideoBuilderMode();
        videoView.setLockClickListener(this);
        videoView.setAudioClickListener(this);
        videoView.setOnClickNextCourseListener(this);
        videoView.setOnAnswerClickListener(this);
        videoView.setStuTimeNotify(this);
        videoView.setOnClickCenterListener(this);
        videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //增加封面
        SimpleDraweeView imageView = new SimpleDraweeView(this);
        // The cover is a SimpleDraweeView loaded from the course image URL, shown by the player
        // until playback starts.
        imageView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
        videoView.setThumbImageView(imageView);
    }

    private void initDirUIMap() {
        // Every directory load starts from course 0, chapter 0, sub 0 with the chapter flag set;
        // fromDirFirst may then move it to the first playable lesson.
        changeDirUIMap = new HashMap<>();
        changeDirUIMap.put(Constant.DIR_LEVEL_1, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_2, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
        fromDirFirst();
    }

    @Override
    protected void initData() {
        directoryMessage = new DirectoryMessage();
        // The course id is passed as both arguments; the reply arrives in showCourseDirData.
        courseDirPlayPresenter.getCourseDirectory(String.valueOf(courseId), String.valueOf(courseId));
    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void showCourseDirData(CourseDetailEntity.DirectoryEntity data) {
        directoryEntity = data;
        // what 21 marks this message as the directory payload for the fragments.
        directoryMessage.what = 21;
        directoryMessage.courseType = courseType;
        directoryMessage.teacherName = teacherName;
        directoryMessage.courseId = courseId;
        directoryMessage.directoryEntity = directoryEntity;
        /**
         * 粘性事件
         */
        EventBus.getDefault().postSticky(directoryMessage);
        // Default position is set first, then the history lookup may override it by posting a
        // lesson message.
        initDirUIMap();
        if (0 != playHisToryCatalogId) {
            findCurrentPlayCatalog();
        }
    }

    /**
     * 在目录中查找播放记录对应的章节
     */
    private void findCurrentPlayCatalog() {
        // Searches every course entity for a chapter or sub-lesson whose id equals
        // playHisToryCatalogId and posts a flag 24 CourseMessage for it. The activity subscribes
        // to CourseMessage itself, so getChildFragmentData receives it, stores the position and
        // calls startCourse. For a match in chapter 1, sub 3 of entity 0 the message carries
        // courseIndex 0, parentIndex 1, subIndex 3 and isCatalog false; a chapter match carries
        // subIndex -1.
        if (null != directoryEntity) {
            List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = directoryEntity.getEntity();
            for (int i = 0; i < entity.size(); i++) {
                CourseDetailEntity.DirectoryEntity.EntityBean
                        entityBean = entity.get(i);
                // Entities without a course or catalog list are skipped, so a package may mix
                // empty and filled entries.
                if (entityBean.getCourse() != null && entityBean.getCourse().getCatalogList() != null) {
                    List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean>
                            catalogList = entityBean.getCourse().getCatalogList();
                    for (int j = 0; j < catalogList.size(); j++) {
                        if (playHisToryCatalogId == catalogList.get(j).getId()) {
                            CourseMessage courseMessage = new CourseMessage();
                            courseMessage.flag = 24;
                            courseMessage.id = playHisToryCatalogId;
                            courseMessage.courseName = catalogList.get(j).getCatalogName();
                            courseMessage.parentIndex = j;
                            courseMessage.subIndex = -1;
                            courseMessage.courseIndex = i;
                            courseMessage.isCatalog = true;
                            EventBus.getDefault().post(courseMessage);
                            break;
                        } else if (catalogList.get(j).getSubCatalogList() != null) {
                            for (int k = 0; k < catalogList.get(j).getSubCatalogList().size(); k++) {
                                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean
                                        subCatalogListBean = catalogList.get(j).getSubCatalogList().get(k);
                                if (playHisToryCatalogId == subCatalogListBean.getId()) {
                                    CourseMessage courseMessage = new CourseMessage();
                                    courseMessage.flag = 24;
                                    courseMessage.id = playHisToryCatalogId;
                                    courseMessage.courseName = subCatalogListBean.getCatalogName();
                                    courseMessage.parentIndex = j;
                                    courseMessage.subIndex = k;
                                    courseMessage.courseIndex = i;
                                    courseMessage.isCatalog = false;
                                    EventBus.getDefault().post(courseMessage);
                                    // This break leaves only the loop over sub-lessons; the
                                    // chapter and entity loops keep going.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCenterClick() {
        // Before any URL has been resolved the tap begins the whole access check; afterwards it
        // only restarts the loaded video.
        if (TextUtils.isEmpty(videoUrl)) startCourse();
        else videoView.restartPlay();
    }

    /**
     * 开始上课
     */
    private void startCourse() {
        // When fromDirFirst stored 1 under key "5" and the stored user id is still the default
        // one, the login screen opens instead of any play check.
        if (changeDirUIMap != null && changeDirUIMap.containsKey("5")) {
            if (changeDirUIMap.get("5") == 1) {
                localUserId = PreferencesUtils.getInt(CourseDetailActivity.this, Constant.USERIDKEY);
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
            }
        }
        try {
            // Turns changeDirUIMap into ids: packCourseId from the selected entity's course,
            // catalogId from the chapter or sub-lesson, prevCatalogId from the item just before
            // it. Any lookup that throws, such as an index out of range or a missing list, is
            // logged and shown as the invalid-course toast.
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean bean = directoryEntity.getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse();
            if (bean == null) {
                packCourseId = courseId;
            } else {
                packCourseId = bean.getId();
            }
            // Chapter played directly: the previous item is the last sub-lesson of the previous
            // chapter, or that chapter itself when it has no sub list. For level_2 = 2 where
            // chapter 1 has three sub-lessons, prevCatalogId is the id of chapter 1, sub 2.
            if (changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == Constant.ISCATALOG_YES) {
                int level_2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                catalogId = bean.getCatalogList().get(level_2).getId();
                if (level_2 == 0) {
                    prevCatalogId = 0;
                } else {
                    if (bean.getCatalogList().get(level_2 - 1).getSubCatalogList() != null) {
                        prevCatalogId = bean.getCatalogList().get(level_2 - 1).getSubCatalogList().get(bean.getCatalogList().get(level_2 - 1).getSubCatalogList().size() - 1).getId();
                    } else {
                        prevCatalogId = bean.getCatalogList().get(level_2 - 1).getId();
                    }
                }
            } else {
                int level_2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                int level_3 = changeDirUIMap.get(Constant.DIR_LEVEL_3);
                catalogId = bean.getCatalogList().get(level_2).getSubCatalogList().get(level_3).getId();
                if (level_3 == 0) {
                    if (level_2 == 0) {
                        prevCatalogId = 0;
                    } else {
                        if (bean.getCatalogList().get(level_2 - 1).getSubCatalogList() != null) {
                            prevCatalogId = bean.getCatalogList().get(level_2 - 1).getSubCatalogList().get(bean.getCatalogList().get(level_2 - 1).getSubCatalogList().size() - 1).getId();
                        } else {
                            prevCatalogId = bean.getCatalogList().get(level_2 - 1).getId();
                        }
                    }
                } else {
                    prevCatalogId = bean.getCatalogList().get(level_2).getSubCatalogList().get(level_3 - 1).getId();
                }
            }
            // The access answer comes back asynchronously in checkPlaySuccess; the fragments are
            // told about the new position right away.
            courseDirPlayPresenter.checkPlay(String.valueOf(packCourseId), String.valueOf(catalogId), String.valueOf(courseId), String.valueOf(prevCatalogId));
            changeDirUIState();
        } catch (Exception e) {
            Logger.i(e.getMessage());
            showShortToast("没有有效的课程!");
        }
    }

    /**
     * Chooses among four outcomes in order: a free course that still needs buying only gets a
     * toast, a needed purchase opens the pay popup, play or audition rights request the play code
     * using the returned sign, and anything else asks the user to finish the previous lesson
     * first.
     */
    @Override
    public void checkPlaySuccess(PlayInfoEntity data) {
        boolean play = data.getEntity().isPlay();
        boolean audition = data.getEntity().isAudition();
        boolean needBuy = data.getEntity().isNeedBuy();
        if (isFreeStr.equals("yes") && needBuy) {
            showShortToast("请先报名此课程再来观看哦~");
            return;
        }
        if (needBuy) {
            CoursePayPop pop = new CoursePayPop(this);
            // Paying opens the order screen for the whole course with the course order type, not
            // for the single lesson.
            pop.setOnPayClickListener(() -> {
                startActivity(SubmitOrderActivity.class,
                        BundleFactory.builder().putData(COURSEID, Integer.valueOf(courseId)).putData(COURSE_TYPE_KEY, courseType).putData(CLASS_ID_KEY, classId).putData(ORDER_TYPE_KEY, ORDER_COURSE).end()
                );
            });
            pop.showPopupWindow();
        } else if (play || audition) {
            courseDirPlayPresenter.getVideoPlayCode(data.getEntity().getSign());
        } else {
            ToastUtil.showShort("请先完成上一节的学习");
        }
    }

    @Override
    public void showBuyFeeResult() {
        // Tells other subscribers to reload details after a purchase; this activity's own String
        // subscriber only reacts to "playplay".
        EventBus.getDefault().post("refreshDetail");
    }

    /**
     * 初始化定义默认播放的课程位置
     */
    public void fromDirFirst() {
        // A lesson already picked (from the play history or the directory) keeps its place.
        if (directoryEntity == null || catalogId != 0) return;
        // Walks entities, chapters and sub-lessons in order to find the default lesson: a chapter
        // with audition 2 wins at once. Otherwise a buyer gets the first sub-lesson that has
        // material, and a non-buyer the first sub-lesson with audition 2, falling back at the last
        // sub-lesson to the first one with material. Each fallback stores 1 under key "5", which
        // startCourse then reads as a login check. DIR_LEVEL_1 is written before each entity is
        // scanned, so if nothing matches it is left at the last entity. A chapter with a null sub
        // list throws and stops the search in the catch.
        try {
            List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = directoryEntity.getEntity();
            for (int a = 0; a < entity.size(); a++) {
                changeDirUIMap.put(Constant.DIR_LEVEL_1, a);
                List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogListBeans = directoryEntity.getEntity().get(a).getCourse().getCatalogList();
                for (int i = 0; i < catalogListBeans.size(); i++) {
                    if (catalogListBeans.get(i).getAudition() == 2) {
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, i);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        return;
                    } else {
                        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subCatalogListBeans = catalogListBeans.get(i).getSubCatalogList();
                        for (int j = 0; j < subCatalogListBeans.size(); j++) {
                            if (isBuy) {
                                for (int k = 0; k < subCatalogListBeans.size(); k++) {
                                    if (null != subCatalogListBeans.get(k).getMaterial()) {
                                        changeDirUIMap.put(Constant.DIR_LEVEL_2, i);
                                        changeDirUIMap.put(Constant.DIR_LEVEL_3, k);
                                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                        changeDirUIMap.put("5", 1);
                                        return;
                                    }
                                }
                            } else {
                                if (subCatalogListBeans.get(j).getAudition() == 2) {
                                    changeDirUIMap.put(Constant.DIR_LEVEL_2, i);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_3, j);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                    changeDirUIMap.put("5", 0);
                                    return;
                                } else if (j == subCatalogListBeans.size() - 1) {
                                    for (int k = 0; k < subCatalogListBeans.size(); k++) {
                                        if (null != subCatalogListBeans.get(k).getMaterial()) {
                                            changeDirUIMap.put(Constant.DIR_LEVEL_2, i);
                                            changeDirUIMap.put(Constant.DIR_LEVEL_3, k);
                                            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                            changeDirUIMap.put("5", 1);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.i(e.getMessage());
        }
    }

    /***
     *  获取视频播放地址成功
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity data) {
        // Dispatches on the material type; a type matching none of the four constants is ignored.
        String materialTypeKey = data.getEntity().getMaterialTypeKey();
        if (materialTypeKey.equals(Constant.VIDEO)) {
            videoCode = data.getEntity().getMaterial().getPlayUrl();
            courseName = data.getEntity().getCatalogName();
            // Video URL resolution runs through NSKUtils, which reports back to
            // nskStandardResultUrl or nskStandardError.
            NSKUtils.getInstance().setNskStandardResultUrlListener(this, videoCode);
        } else if (materialTypeKey.equals(Constant.AUDIO)) {
            moveToAudioPlay(data);
        } else if (materialTypeKey.equals(Constant.LIVE)) {
            // Enters the live room with the student code; a missing stored user name falls back to
            // the fixed display name "Android用户".
            LiveSDKWithUI.enterRoom(this, data.getEntity().getMaterial().getStudentCode(), TextUtils.isEmpty(PreferencesUtils.getString(this, Constant.USER_NAME)) ? "Android用户" : PreferencesUtils.getString(this, Constant.USER_NAME), this);
        } else if (materialTypeKey.equals(Constant.ARTICLE)) {
            moveToDocPage(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailIsBuy(Message msg) {
        // Message 1101 carries the bought flag in obj; the cast fails if obj is not a Boolean. A
        // course is started right after.
        if (msg.what == 1101) {
            isBuy = (boolean) msg.obj;
            startCourse();
        }
    }

    /**
     * 子fragment刷新，对activity的数据进行修改
     *
     * @param courseMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChildFragmentData(CourseMessage courseMessage) {
        // Flag 24 marks a lesson pick, sent by the directory or by findCurrentPlayCatalog. Setting
        // catalogId to the picked id also makes fromDirFirst leave the position alone, and a
        // pending audio position is dropped so the new lesson starts from its own point.
        if (courseMessage.flag == 24) {
            courseName = courseMessage.courseName;
            catalogId = courseMessage.id;
            changeDirUIMap.put(Constant.DIR_LEVEL_1, courseMessage.courseIndex);
            if (courseMessage.isCatalog) {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
            } else {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
            }
            changeDirUIMap.put(Constant.DIR_LEVEL_2, courseMessage.parentIndex);
            // subIndex is -1 for a chapter, matching how getNextCatalogId stores a chapter
            // position.
            changeDirUIMap.put(Constant.DIR_LEVEL_3, courseMessage.subIndex);
            audioCurrentDuration = 0;
            startCourse();
        }
    }

    /**
     * Sticky so a share message posted before this activity registered is still delivered; only
     * what 120 is kept, then forwarded to the audio and article screens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfoIsBuy(CourseFrgToAcMessage courseFrgToAcMessage) {
        // Message 1102 marks the course as bought and supplies the order number and the teacher id
        // used by onAnswerClick.
        if (courseFrgToAcMessage.what == 1102) {
            isBuy = true;
            orderNo = courseFrgToAcMessage.orderNo;
            teacherId = courseFrgToAcMessage.teacherId;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfoIsBuy(String msg) {
        // Other fragments can start playback by posting the string "playplay".
        if ("playplay".equals(msg)) {
            startCourse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckDownloadEvent(CheckDownloadEvent downloadEvent) {
        // Only document downloads are handled here: a logged-in buyer opens the PDF viewer, a
        // logged-in non-buyer sees the pay popup, and anyone else is sent to login.
        if (!downloadEvent.isAudio()) {
            if (localUserId != Constant.USERDEFAULTID) {
                if (isBuy) {
                    Intent intent = new Intent(CourseDetailActivity.this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", downloadEvent.getUrl());
                    intent.putExtra("PDF_NAME", downloadEvent.getName());
                    startActivity(intent);
                } else {
                    CoursePayPop pop = new CoursePayPop(this);
                    pop.setOnPayClickListener(() -> {
                        startActivity(SubmitOrderActivity.class,
                                BundleFactory.builder().putData(COURSEID, Integer.valueOf(courseId)).putData(COURSE_TYPE_KEY, courseType).putData(CLASS_ID_KEY, classId).putData(ORDER_TYPE_KEY, ORDER_COURSE).end()
                        );
                    });
                    pop.showPopupWindow();
                }
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        }
    }

    @Override
    public void showDataError(String error) {
        // Errors containing "未购买" open the pay popup, the logout string opens the logout dialog,
        // and any other text becomes a toast.
        if (error.contains("未购买")) {
            CoursePayPop pop = new CoursePayPop(this);
            pop.setOnPayClickListener(() -> {
                ToastUtil.showShort("购买");
                startActivity(SubmitOrderActivity.class,
                        BundleFactory.builder().putData(COURSEID, Integer.valueOf(courseId)).putData(COURSE_TYPE_KEY, courseType).putData(CLASS_ID_KEY, classId).putData(ORDER_TYPE_KEY, ORDER_COURSE).end()
                );
            });
            pop.showPopupWindow();
        } else if (getResources().getString(R.string.logout).equals(error)) {
            showLogoutDialog();
        } else {
            showShortToast(error);
        }
    }

    /**
     * @param data
     */
    private void moveToDocPage(PlayCodeInfoEntity data) {
        // Opens the article page with the material URL, content, creation time and study count;
        // ORDER_NUM_KEY here carries packCourseId rather than orderNo.
        startActivity(DocDetailActivity.class, BundleFactory.builder().putData(COURSE_NAME, courseName).putData(COURSE_URL_KEY, data.getEntity().getMaterial().getPlayUrl())
                .putData(COURSE_IMG_KEY, courseImgUrl).putData(COURSE_TIME, data.getEntity().getMaterial().getCreateTime()).putData(COURSE_STU_NUM, Integer.valueOf(data.getEntity().getStudyNum()))
                .putData(COURSE_CONTENT, data.getEntity().getMaterial().getArticleContext()).putData(COURSEID, Integer.valueOf(courseId)).putData(CATALOG_ID, Integer.valueOf(data.getEntity().getId())).putData(ORDER_NUM_KEY, Integer.valueOf(packCourseId))
                .putData(SHARE_MESSAGE, courseDetailToOtherMessage).end());
    }

    /**
     * @param data
     */
    private void moveToAudioPlay(PlayCodeInfoEntity data) {
        // Opens the audio screen for audio material, passing the directory, the position map and
        // the buy flag so that screen can move between lessons itself.
        videoCode = data.getEntity().getMaterial().getPlayUrl();
        courseName = data.getEntity().getCatalogName();
        Bundle bundle = BundleFactory.builder().putData(COURSE_NAME, courseName).putData(COURSE_URL_KEY, videoCode).putData(COURSE_IMG_KEY, courseImgUrl)
                .putData(COURSEID, courseId).putData(CATALOG_ID, data.getEntity().getId()).putData(COURSE_DIR_DATA, directoryEntity)
                .putData(ORDER_NUM_KEY, orderNo).putData(COURSE_TYPE_KEY, AUDIO).putData(COURSE_CURRENT_DURATION_KEY, 1000).putData("IS_BUY", isBuy)
                .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                .putData(SHARE_MESSAGE, courseDetailToOtherMessage).end();
        // Package courses pass the inner course id as PACKCOURSE_ID; single courses pass their own
        // id.
        if (courseType.equals(PACKAGE)) {
            bundle.putInt(PACKCOURSE_ID, packCourseId);
        } else {
            bundle.putInt(PACKCOURSE_ID, courseId);
        }
        bundle.putString("WEB_URL", webUrl);
        startActivity(AudioPlayActivity.class, bundle);
    }

    @Override
    public void onGotoCourseExamClick() {
        // Copies the pending exam position into changeDirUIMap. A sub-lesson exam in the same
        // chapter only moves DIR_LEVEL_3 and notifies the fragments; a chapter exam stores sub -1
        // and the chapter flag; a first-sub exam of a chapter stores sub 0 without the flag. The
        // second and third cases change the map without posting 1103.
        if (isLevel_3 && tempCatalogIndex == 0) {
            changeDirUIMap.put(Constant.DIR_LEVEL_3, tempSubCatalogIndex);
            changeDirUIState();
        } else if (isLevel_2 && !isLevel_3) {
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
        } else if (isLevel_2 && isLevel_3) {
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
        }
        /**
         * 去往考试
         */
        Bundle bundle = BundleFactory.builder().putData(COURSEID, courseId).putData(CATALOG_ID, catalogId).end();
        if (courseType.equals(PACKAGE)) {
            bundle.putInt(PACKCOURSE_ID, packCourseId);
        } else {
            bundle.putInt(PACKCOURSE_ID, courseId);
        }
        startActivity(CourseExamActivity.class, bundle);
        gotoCourseExamPop.dismiss();
    }

    private void changeDirUIState() {
        // Posts Message 1103 carrying the map itself rather than a copy, so subscribers see later
        // puts too.
        Message msg = new Message();
        msg.what = 1103;
        msg.obj = changeDirUIMap;
        EventBus.getDefault().post(msg);
    }

    @Override
    public void nskStandardResultUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        Log.i(VIDEO_TAG, "96K解析后地址:" + videoUrl);

        // Once a real URL exists the center play button and the screen back arrow are hidden,
        // leaving the player's own controls.
        videoView.getCenterPlay().setVisibility(View.GONE);
        back.setVisibility(View.GONE);

        // Start point priority: audio progress first, then the history position, otherwise from
        // the beginning. Each is cleared after use, so a later video in the same session starts at
        // 0.
        if (audioCurrentDuration != 0) {
            //从音频切换过来时，从音频的播放进度继续播放
            videoView.startSeekToPlay(this.videoUrl, this.courseName, isBuy, audioCurrentDuration);
            audioCurrentDuration = 0;
        } else if (0 != playHisToryTime) {
            videoView.startSeekToPlay(this.videoUrl, this.courseName, isBuy, (int) playHisToryTime);
            playHisToryTime = 0;
        } else {
            videoView.startPlay(this.videoUrl, this.courseName, isBuy);
        }
        // Records in preferences that a play history exists.
        PreferencesUtils.putBoolean(CourseDetailActivity.this, Constant.LASTHITORY, true);
    }

    @Override
    public void nskStandardError(String error) {
        Log.e(VIDEO_TAG, "96K解析地址异常:" + error);
        showShortToast("源文件解析错误,请稍后重试");
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v, int currentDuration) {
        // Switches to the audio screen only when the reported position is above 2000; it passes
        // the position, the directory and the map, and waits for the result with REQUESTCODE.
        if (currentDuration > 2000) {
            Bundle bundle = BundleFactory.builder().putData(COURSE_URL_KEY, videoCode).putData(COURSE_CURRENT_DURATION_KEY, currentDuration).putData(COURSE_IMG_KEY, courseImgUrl)
                    .putData(COURSE_DIR_DATA, directoryEntity).putData(COURSE_NAME, courseName).putData(COURSE_TYPE_KEY, VIDEO).putData(STU_TIME, totalTime)
                    .putData(CATALOG_ID, catalogId).putData(COURSEID, courseId).putData(ORDER_NUM_KEY, orderNo).putData("IS_BUY", isBuy)
                    .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                    .putData(SHARE_MESSAGE, courseDetailToOtherMessage).end();
            if (courseType.equals(PACKAGE)) {
                bundle.putInt(PACKCOURSE_ID, packCourseId);
            } else {
                bundle.putInt(PACKCOURSE_ID, courseId);
            }
            startActivityForResult(AudioPlayActivity.class, bundle, REQUESTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 604 brings back the directory position, lesson name, catalog id and audio
        // progress. The fragments are updated and startCourse replays the access check, so
        // nskStandardResultUrl later seeks the video to the audio progress. Any exception while
        // reading the result pauses the video instead.
        if (resultCode == 604 && requestCode == REQUESTCODE) {
            try {
                changeDirUIMap = (HashMap<String, Integer>) data.getSerializableExtra(Constant.DIR_INDEX_INFO);
                audioCurrentDuration = data.getIntExtra(Constant.AUDIO_VIDEO_DURATION, 0);
                courseName = data.getStringExtra(COURSE_NAME);
                catalogId = data.getIntExtra(CATALOG_ID, 0);
                changeDirUIState();
                startCourse();
            } catch (Exception e) {
                videoView.videoPause();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stuTimeNotify(int currentPositionLong) {
        totalTime = currentPositionLong;
    }

    @Override
    public void onClickNextCourse() {
        // Without a purchase, or with catalogId -1, the button loops the current video instead of
        // advancing.
        if (!isBuy || catalogId == -1) {
            videoView.rePlaySingleLoop(videoUrl, courseName);
        } else {
            // The ids of the lesson being left are captured before getNextCatalogId overwrites
            // catalogId and the map, so its record is uploaded under the old ids.
            int pCourseId = courseId, pCatalogId = catalogId, packCatalogId = packCourseId;
            try {
                try {
                    getNextCatalogId();
                    // When the next item is an exam, its offer is showing and nothing is played.
                    if (!gotoCourseExamPop.isShowing()) {
                        startCourse();
                    }
                } catch (Exception e) {
                    showShortToast("下一个课程不是有效的课程!");
                    e.printStackTrace();
                    return;
                }
            } catch (Throwable t) {
                addRecordTime(new AddRecordTimeEntity(pCourseId, pCatalogId, packCatalogId));
                throw t;
            }
            /**
             * 上传切换前所播放课程的播放记录
             */
            addRecordTime(new AddRecordTimeEntity(pCourseId, pCatalogId, packCatalogId));
        }
    }

    /**
     * 获取当前播放的下一个catalogid
     */
    private void getNextCatalogId() {
        // Moves changeDirUIMap to the next lesson. A next item with material (materialId above 0)
        // becomes catalogId and the map is broadcast. A next item without material but with
        // question ids stores its indexes in the temp fields and shows the exam popup. Anything
        // else gives a toast and leaves the map unchanged, so the following startCourse asks again
        // for the same lesson.
        Integer level_1 = changeDirUIMap.get(Constant.DIR_LEVEL_1);
        Integer level_2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
        Integer level_3 = changeDirUIMap.get(Constant.DIR_LEVEL_3);
        Integer isCatalogFlag = changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);
        List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = directoryEntity.getEntity();
        if (isCatalogFlag == ISCATALOG_NO) {//判断当前播放的章节是否是最小级别
            // Not yet at the last sub-lesson: the candidate is the next sibling. With four
            // sub-lessons and level_3 = 1, index 2 is tried.
            if (level_3 < entity.get(level_1).getCourse().getCatalogList().get(level_2).getSubCatalogList().size() - 1) {//判断当前播放的小节的大小与位置关系
                Integer nextPlayLevel_3 = level_3 + 1;
                if (entity.get(level_1).getCourse().getCatalogList().get(level_2)
                        .getSubCatalogList().get(nextPlayLevel_3).getMaterialId() > 0) {//判断后一个小节是否有视频文件
                    catalogId = entity.get(level_1).getCourse().getCatalogList().get(level_2)
                            .getSubCatalogList().get(nextPlayLevel_3).getId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, nextPlayLevel_3);
                    //动态改变UI界面
                    changeDirUIState();
                    return;
                } else if (entity.get(level_1).getCourse().getCatalogList().get(level_2).getSubCatalogList().get(nextPlayLevel_3).getMaterialId() == 0
                        && !TextUtils.isEmpty(entity.get(level_1).getCourse().getCatalogList().get(level_2).getSubCatalogList().get(nextPlayLevel_3).getQuestionIds())) {//下一个小节没有视频文件但有考题
                    isLevel_3 = true;
                    isLevel_2 = false;
                    tempCatalogIndex = 0;
                    tempSubCatalogIndex = nextPlayLevel_3;
                    //将后一节的ID赋给当前的ID
                    catalogId = entity.get(level_1).getCourse().getCatalogList().get(level_2)
                            .getSubCatalogList().get(nextPlayLevel_3).getId();
                    //提示是否去考试
                    gotoCourseExamPop.showPopupWindow();
                } else {
                    showShortToast("该小节没有上传内容!");
                }
            } else if (level_3 == entity.get(level_1).getCourse().getCatalogList().get(level_2).getSubCatalogList().size() - 1) {//该章最后一节
                if (level_2 < entity.get(level_1).getCourse().getCatalogList().size() - 1) {//此时章节小于最后一章
                    Integer nextPlayLevel_2 = level_2 + 1;
                    if (entity.get(level_1).getCourse().getCatalogList().get(nextPlayLevel_2).getMaterialId() > 0) {
                        catalogId = entity.get(level_1).getCourse().getCatalogList().get(nextPlayLevel_2).getId();
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, nextPlayLevel_2);
                        changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        //动态改变UI界面
                        changeDirUIState();
                        return;
                    } else if (entity.get(level_1).getCourse().getCatalogList().get(nextPlayLevel_2).getMaterialId() == 0
                            && !TextUtils.isEmpty(entity.get(level_1).getCourse().getCatalogList().get(nextPlayLevel_2).getQuestionIds())) {
                        isLevel_3 = false;
                        isLevel_2 = true;
                        tempCatalogIndex = nextPlayLevel_2;
                        tempSubCatalogIndex = -1;
                        catalogId = entity.get(level_1).getCourse().getCatalogList().get(nextPlayLevel_2).getId();
                        //提示是否去考试
                        gotoCourseExamPop.showPopupWindow();
                    } else {
                        try {
                            // Index 0 of a missing or empty sub list throws, which is caught and
                            // shown as the invalid-course toast.
                            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = entity.get(level_1).getCourse().getCatalogList().get(nextPlayLevel_2).getSubCatalogList().get(0);
                            if (subCatalogListBean.getMaterialId() > 0) {
                                catalogId = subCatalogListBean.getId();
                                changeDirUIMap.put(Constant.DIR_LEVEL_2, nextPlayLevel_2);
                                changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                //动态改变UI界面
                                changeDirUIState();
                                return;
                            } else if (subCatalogListBean.getMaterialId() == 0
                                    && !TextUtils.isEmpty(subCatalogListBean.getQuestionIds())) {
                                isLevel_3 = true;
                                isLevel_2 = true;
                                tempCatalogIndex = nextPlayLevel_2;
                                tempSubCatalogIndex = 0;
                                catalogId = entity.get(level_1).getCourse().getCatalogList().get(nextPlayLevel_2)
                                        .getSubCatalogList().get(0).getId();
                                //提示是否去考试
                                gotoCourseExamPop.showPopupWindow();
                            } else {
                                showShortToast("该小节没有上传内容!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("没有有效的课程!");
                        }
                    }
                }
            }
        } else if (isCatalogFlag == ISCATALOG_YES) {//当前播放的是章，找该章第一小节
            // A chapter that was played directly moves on to its own first sub-lesson; an empty or
            // missing sub list ends in the catch with the end-of-chapter toast.
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean
                    currentCatalog = entity.get(level_1).getCourse()
                    .getCatalogList().get(level_2);
            try {
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = currentCatalog.getSubCatalogList().get(0);
                if (subCatalogListBean.getMaterialId() > 0) {
                    catalogId = subCatalogListBean.getId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_2, level_2);
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                    //动态改变UI界面
                    changeDirUIState();
                    return;
                } else if (subCatalogListBean.getMaterialId() == 0
                        && !TextUtils.isEmpty(subCatalogListBean.getQuestionIds())) {
                    isLevel_3 = true;
                    isLevel_2 = true;
                    tempCatalogIndex = level_2;
                    tempSubCatalogIndex = 0;
                    catalogId = entity.get(level_1).getCourse().getCatalogList().get(level_2)
                            .getSubCatalogList().get(0).getId();
                    //提示是否去考试
                    gotoCourseExamPop.showPopupWindow();
                } else {
                    showShortToast("该小节没有上传内容!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("该章节播放完毕,没有下一个有效的课程!");
            }
        }
    }

    /**
     * 课后提问
     */
    @Override
    public void onAnswerClick() {
        // A teacher id of 0 means none was delivered by message 1102, so questions are refused.
        if (teacherId == 0) {
            showShortToast("当前课程讲师不允许提问");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(TEACHERID_KEY, teacherId);
            startActivity(PutQuestionActivity.class, bundle);
        }
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume broadcasts Message 1104 with no payload for any subscriber.
        Message message = new Message();
        message.what = 1104;
        EventBus.getDefault().post(message);
    }


    @Override
    public void childOnResume() {
        isPause = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The position is read before the pause, in whole seconds from the player's milliseconds:
        // 95400 becomes 95.
        int playedSeconds = videoView.getCurrentPositionWhenPlaying() / 1000;
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        isPause = true;
        //播放时长不少于30秒时上传学习记录
        if (playedSeconds >= 30) {
            // Uploads need a stored user id of at least 1, a positive catalog and course id, and
            // at least 30 played seconds; packCourseId falls back to courseId when unset.
            if (PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY) < 1) {
                return;
            }
            if (packCourseId < 1) {
                packCourseId = courseId;
            }
            if (catalogId < 1 || courseId < 1) {
                return;
            }
            Log.i("qqqqqqqqq", "onStop: 页面暂停，调用学习记录接口:" + playedSeconds);
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                    String.valueOf(playedSeconds), "VIDEO", String.valueOf(packCourseId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops runnable from being rescheduled after the activity is gone.
        handlerTime.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first returns the orientation to portrait; if the player was in window
            // fullscreen it leaves that mode and the key is consumed, otherwise the activity
            // handles back as usual.
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
            if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resolveNormalVideoUI() {
        videoView.setEnlargeImageRes(R.drawable.videoplayer_full_screen);
        videoView.setShrinkImageRes(R.drawable.videoplayer_full_screen_out);
        videoView.getBackButton().setBackgroundResource(R.drawable.back);
        videoView.getSpeenBtn().setVisibility(View.GONE);
        videoView.getChangeAudioBtn().setVisibility(View.VISIBLE);
        videoView.getVideoAnswerBtn().setVisibility(View.GONE);
    }

    /**
     * initVideo must run first so orientationUtils exists before the builder attaches this
     * activity as the callback; onPrepared throws without it.
     */
    public void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }

    /**
     * A fresh builder each call with an empty URL and title; caching while playing is off, auto
     * rotation is off, and touch gestures, a lock in fullscreen and a seek ratio of 1 are on.
     */
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        return new GSYVideoOptionBuilder()
                .setUrl("")
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    public void initVideo() {
        // Orientation tracking starts disabled so the sensor does not rotate the player; rotation
        // happens only when the fullscreen button is pressed.
        orientationUtils = new OrientationUtils(this, videoView);
        orientationUtils.setEnable(false);

        if (videoView.getFullscreenButton() != null) {
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orientationUtils.resolveByClick();
                    videoView.startWindowFullscreen(CourseDetailActivity.this, true, true);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRecordTime(AddRecordTimeEntity addRecordTimeEntity) {
        // Used both as an event handler and directly by onClickNextCourse. The guards check the
        // activity's own current catalogId and packCourseId, while the uploaded ids come from the
        // entity; the position is that of the player at the moment of the call.
        if (PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY) < 1) {
            return;
        }
        if (packCourseId < 1) {
            packCourseId = courseId;
        }
        if (catalogId < 1 || courseId < 1) {
            return;
        }
        // Position in whole seconds; under 30 nothing is uploaded.
        int currentTime = videoView.getCurrentPositionWhenPlaying() / 1000;
        //播放时长不少于30秒时上传播放记录
        if (currentTime >= 30) {
            Log.i("qqqqqqqqq", "addRecordTime: 切换视频时调用学习记录接口:" + currentTime);
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(addRecordTimeEntity.getCourseId()), String.valueOf(addRecordTimeEntity.getCatalogId()),
                    String.valueOf(currentTime), "VIDEO", String.valueOf(addRecordTimeEntity.getPackCourseId()));
        }
    }

    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return videoView;
    }

    /**
     * 播放满30秒后上传一次学习记录，否则每秒检查一次
     */
    Runnable runnable = new Runnable() {
        // Started one second after onPrepared and rescheduled every second while the position is
        // under 30 seconds. The first tick at or above 30 saves an unfinished study record and
        // does not reschedule, so each prepared video uploads at most once here. A failed login or
        // id guard also ends the loop without an upload.
        @Override
        public void run() {
            int currentTime = videoView.getCurrentPositionWhenPlaying() / 1000;
            if (currentTime >= 30) {
                if (PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY) < 1) {
                    return;
                }
                if (packCourseId < 1) {
                    packCourseId = courseId;
                }
                if (catalogId < 1 || courseId < 1) {
                    return;
                }
                Log.i("qqqqqqqqq", "runnable.Run(): 视频播放时长大于30秒时： 调用播放记录接口:" + currentTime);
                RecordStudyTools.getInstance().saveStudyRecord(String.valueOf(courseId),
                        String.valueOf(catalogId), String.valueOf(currentTime),
                        orderNo, Constant.FINISH_NO, String.valueOf(packCourseId));
            } else {
                handlerTime.postDelayed(this, 1000);
            }
        }
    };

    /**
     * @param url     视频的url
     * @param objects
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        // orientationUtils comes from initVideo; preparing before that setup throws with a hint to
        // call it first.
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        orientationUtils.setEnable(false);
        isPlay = true;
        // Duration is read here in milliseconds and kept in seconds for onAutoComplete.
        currentPlayTotal = videoView.getDuration() / 1000;
        Log.i("qqqqqqqqq", "onPrepared: 视频播放器准备好了，回调方法；视频总时长：" + currentPlayTotal);
        // Each prepare schedules a new run of runnable; earlier scheduled runs are not removed
        // here.
        handlerTime.postDelayed(runnable, 1000);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Leaving fullscreen returns the screen to portrait when orientation tracking was set up.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach the player only while a video has been prepared and the
        // screen is not paused.
        if (isPlay && !isPause) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStartIcon");
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStartError");
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStop");
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStopFullscreen");
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickResume");
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickResumeFullscreen");
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickSeekbar");
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickSeekbarFullscreen");
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onAutoComplete");
        // On natural completion the full duration is uploaded as both a finished study record and
        // a play record, under the same user and id guards as the other uploads; videos of 30
        // seconds or less upload nothing.
        if (PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY) < 1) {
            return;
        }
        if (packCourseId < 1) {
            packCourseId = courseId;
        }
        if (catalogId < 1 || courseId < 1) {
            return;
        }
        if (currentPlayTotal > 30) {
            /***
             * 播放完成后以视频总时长上传学习记录和播放记录
             */
            RecordStudyTools.getInstance().saveStudyRecord(String.valueOf(courseId),
                    String.valueOf(catalogId), String.valueOf(currentPlayTotal),
                    orderNo, Constant.FINISH_YES, String.valueOf(packCourseId));
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                    String.valueOf(currentPlayTotal), "VIDEO", String.valueOf(packCourseId));
            Log.i("qqqqqqqqq", "onAutoComplete: 视频自动播放完成： 调用播放记录接口:" + currentPlayTotal);
        }
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onEnterFullscreen");
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onQuitSmallWidget");
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onEnterSmallWidget");
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onTouchScreenSeekVolume");
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onTouchScreenSeekPosition");
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onTouchScreenSeekLight");
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onPlayError");
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStartThumb");
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickBlank");
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickBlankFullscreen");
    }

    /**
     * Click callback that does nothing.
     */
    @Override
    public void onClick(View view, boolean z) {
    }
}
