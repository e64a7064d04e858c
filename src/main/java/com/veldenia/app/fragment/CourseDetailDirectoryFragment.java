/*
 * Shows a course's chapter and section directory in a list and switches between the courses of a
 * package with previous and next controls. All input comes through EventBus: a sticky
 * DirectoryMessage (what 21) supplies the directory and course id, and initMyData turns it into
 * one list per course through generateDatas. Taps on items go through onDirClick, which posts a
 * CourseMessage and a what-24 Message and moves the play highlight. A what-1103 Message moves the
 * highlight to a given item instead. The shared state index (the current course), catalogId, isBuy
 * and the stored share message ties navigation, feedback, download, exam and purchase together.
 */
package com.veldenia.app.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.activity.AdvisoryActivity;
import com.veldenia.app.activity.CourseExamActivity;
import com.veldenia.app.activity.DownloadSelectActivity;
import com.veldenia.app.activity.FeedBackActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.adapter.CourseDetailDirectoryAdapter;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.entity.AddRecordTimeEntity;
import com.veldenia.app.entity.CheckExamEvent;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.CourseDetailToOtherMessage;
import com.veldenia.app.entity.CourseFrgToAcMessage;
import com.veldenia.app.entity.CourseMessage;
import com.veldenia.app.entity.DirectoryMessage;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.widget.BottomDialog;
import com.veldenia.app.widget.CoursePayPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 : 课程详情页-目录列表
 */
public class CourseDetailDirectoryFragment extends BaseFragment implements CourseDetailDirectoryAdapter.OnDirClickListener {
    @BindView(R.id.dir_courseName)
    TextView dirCourseName;
    @BindView(R.id.course_detail_directory_recyclerView)
    RecyclerView courseDetailDirectoryRecyclerView;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.directory_title)
    RelativeLayout directoryTitle;
    private LinearLayoutManager manager;
    private CourseDetailDirectoryAdapter courseDetailDirectoryAdapter;
    /**
     * Backing list handed to the adapter when it is built; it is cleared and reused on each
     * initData rather than replaced.
     */
    private List<MultiItemEntity> dirDatas;
    /**
     * Position of the shown course in both directoryEntity.getEntity() and dirsList. Navigation,
     * exams and the posted messages all read it.
     */
    private int index = 0;
    /**
     * Reused by generateDatas, so after initMyData dirsList and this field are the same list
     * object.
     */
    private ArrayList<ArrayList<MultiItemEntity>> dirsDatas;
    /**
     * One list of top-level catalog entries per course, in the same order as
     * directoryEntity.getEntity().
     */
    private ArrayList<ArrayList<MultiItemEntity>> dirsList;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    private CourseDetailEntity.DirectoryEntity directoryEntity1;
    private List<MultiItemEntity> level0ItemEntities;
    /**
     * Starts as an empty string and is set from the arguments in initData; only the PACKAGE value
     * shows directoryTitle and enables package course ids for exams.
     */
    private String courseType = "";
    /**
     * Last map received with a what-1103 Message; moveToIndexCourse writes the applied course
     * index back into this same map object.
     */
    private HashMap changeDirUIMap;
    /**
     * One Message instance reused for every what-24 post; obj and arg1 are overwritten on each
     * tap.
     */
    private Message updateFeedMsg;

    @Override
    protected void doRetry() {

    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail_directory;
    }

    @Override
    public void applyResult() {

    }

    /**
     * Undoes the registration made in initData; the check skips the call when the fragment was
     * never registered.
     */
    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int injectTarget() {
        return R.id.dir_stateView;
    }

    private static CourseDetailDirectoryFragment instance;

    /**
     * There is one shared fragment until it is destroyed, so fields such as isBuy and
     * catalogId carry over between course screens opened meanwhile.
     */
    public static CourseDetailDirectoryFragment getInstance() {
        // Creation here and the reset in onDestroy lock on the same class object, so they cannot
        // interleave.
        synchronized (CourseDetailDirectoryFragment.class) {
            if (instance == null) {
                instance = new CourseDetailDirectoryFragment();
            }
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (CourseDetailDirectoryFragment.class) {
            // Clears the shared reference only when the destroyed fragment is that instance, so
            // destroying any other instance leaves it in place.
            if (instance == this) {
                instance = null;
            }
        }
    }


    @Override
    protected void initView() {
        // Created here but attached to the RecyclerView in initData.
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData(Bundle datas) {
        // Needs non-null arguments. For example, PACKAGE shows the title bar, while any other
        // value, null or empty hides it.
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY);
        if (!TextUtils.isEmpty(courseType)) {
            if (courseType.equals(Constant.PACKAGE)) {
                directoryTitle.setVisibility(View.VISIBLE);
            } else {
                directoryTitle.setVisibility(View.GONE);
            }
        } else {
            directoryTitle.setVisibility(View.GONE);
        }
        // A single CourseMessage with flag 24 is reused by notifyParentActivity for every item
        // tap.
        courseMessage = new CourseMessage();
        courseMessage.flag = 24;
        updateFeedMsg = new Message();
        updateFeedMsg.what = 24;
        // Reset so each new screen starts at the first course, since the fragment instance is
        // shared.
        index = 0;
        if (dirDatas == null) {
            dirDatas = new ArrayList<>();
        } else {
            dirDatas.clear();
        }
        // The adapter starts with the empty dirDatas list; initMyData and the navigation methods
        // later swap in per-course lists with setNewData.
        courseDetailDirectoryAdapter = new CourseDetailDirectoryAdapter(dirDatas, getActivity());
        courseDetailDirectoryAdapter.setOnDirClickListener(this);
        courseDetailDirectoryRecyclerView.setAdapter(courseDetailDirectoryAdapter);
        courseDetailDirectoryRecyclerView.setLayoutManager(manager);
        courseDetailDirectoryAdapter.expandAll();
        if (!EventBus.getDefault().isRegistered(this)) {
            // Sticky subscribers are replayed during register, so a stored DirectoryMessage reaches
            // initMyData here, after the adapter exists. The isRegistered check avoids EventBus's
            // exception on double registration.
            EventBus.getDefault().register(this);
        }
    }

    private boolean isBuy;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage directoryMessage) {
        // Only what 21 carries a directory. As a sticky event it is delivered again each time the
        // fragment registers.
        if (directoryMessage.what == 21) {
            Log.i("yeyeye", "目录收到数据");
            this.directoryEntity = directoryMessage.directoryEntity;
            this.courseId = directoryMessage.courseId;
            // Rebuilds every per-course list from the newly received directory.
            initMyData();
        }
    }

    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        // What 120 carries the share and order data. Without it the share button does nothing and
        // the download screen gets a null order number.
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDirUI(Message message) {
        // The map must hold an Integer under each of the four level keys. A missing key yields
        // null, and unboxing it throws.
        if (message.what == 1103) {
            changeDirUIMap = (HashMap) message.obj;
            int isCatalog = (int) changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);
            // This local shadows the field; moveToIndexCourse assigns the field from it.
            int index = (int) changeDirUIMap.get(Constant.DIR_LEVEL_1);
            int parentIndex = (int) changeDirUIMap.get(Constant.DIR_LEVEL_2);
            int subIndex = (int) changeDirUIMap.get(Constant.DIR_LEVEL_3);
            moveToIndexCourse(isCatalog, index, parentIndex, subIndex);
        }
    }


    private void initMyData() {
        dirsList = generateDatas();
        // An empty directory shows the empty view and stops, leaving the adapter's earlier data
        // and the title untouched.
        if (dirsList.size() == 0) {
            showEmptyView("该课程没有有效的目录");
            return;
        }
        // Uses the current index, which initData resets to 0, so a first delivery shows the first
        // course.
        dirCourseName.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
        if (courseType.equals(Constant.PACKAGE)) {
            // The package course id is tracked here only for packages; for single courses
            // checkToCourseExam sends 0 instead.
            packCourseId = directoryEntity.getEntity().get(this.index).getId();
        }
        showContentView();
        courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
        courseDetailDirectoryAdapter.expandAll();
    }

    /**
     * 生成目录数据
     */
    private ArrayList<ArrayList<MultiItemEntity>> generateDatas() {
        // The list is cleared and refilled in place, so any holder of the previous result sees the
        // new contents.
        if (dirsDatas == null) {
            dirsDatas = new ArrayList<>();
        } else {
            dirsDatas.clear();
        }
        List<CourseDetailEntity.DirectoryEntity.EntityBean> entities = this.directoryEntity.getEntity();
        for (int i = 0; i < entities.size(); i++) {//多个课程
            // This local shadows the field. Only top-level catalogs enter the list; their sections
            // are attached as sub items so expandAll can show them beneath each catalog.
            ArrayList<MultiItemEntity> level0ItemEntities = new ArrayList<>();
            List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogList = entities.get(i).getCourse().getCatalogList();
            for (int j = 0; j < catalogList.size(); j++) {
                level0ItemEntities.add(catalogList.get(j));
                if (catalogList.get(j).getSubCatalogList() != null) {
                    // A catalog that already has sub items is skipped, so reprocessing the same
                    // objects does not duplicate sections. For example, a catalog with 3 sections
                    // gets 3 sub items on the first pass and stays at 3 on a repeated delivery.
                    if (!catalogList.get(j).hasSubItem()) {
                        for (int k = 0; k < catalogList.get(j).getSubCatalogList().size(); k++) {
                            catalogList.get(j).addSubItem(catalogList.get(j).getSubCatalogList().get(k));
                        }
                    }
                }
            }
            dirsDatas.add(level0ItemEntities);
        }
        return dirsDatas;
    }

    @OnClick({R.id.dir_title_next_tv, R.id.dir_title_last, R.id.dir_title_next, R.id.dir_title_last_tv,
            R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_feedback_rbt,
            R.id.course_detail_directory_share_rbt, R.id.course_detail_directory_advisory})
    public void onViewClicked(View view) {
        // The arrow and text views of each direction share one handler.
        switch (view.getId()) {
            case R.id.dir_title_next_tv:
            case R.id.dir_title_next:
                nextCourse();
                break;
            case R.id.dir_title_last_tv:
            case R.id.dir_title_last:
                lastCourse();
                break;
            case R.id.course_detail_directory_download_rbt://下载
                // A user id equal to USERDEFAULTID means no one is logged in, so each protected
                // action opens the login screen instead.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    Bundle bundle = new Bundle();
                    // Passes the whole directory plus the current course index, so the download
                    // screen can start at the course shown here.
                    bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                    bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                    bundle.putInt(Constant.COURSEID, courseId);
                    bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage != null ? courseDetailToOtherMessage.orderNo : null);
                    startActivity(DownloadSelectActivity.class, bundle);
                }
                break;
            case R.id.course_detail_directory_feedback_rbt: //反馈
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // catalogId stays 0 until onDirClick records a tapped item.
                    if (catalogId < 1) {
                        showShortToast("请选择章节后再评价");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.COURSEID, courseId);
                    bundle.putInt(Constant.CATALOG_ID, catalogId);
                    startActivity(FeedBackActivity.class, bundle);
                }
                break;
            case R.id.course_detail_directory_share_rbt://分享
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    if (courseDetailToOtherMessage != null) {
                        BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName, courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
                        bottomDialog.show(getActivity(), 0);
                    }
                }
                break;
            case R.id.course_detail_directory_advisory://咨询
                if (getActivity() != null) {
                    // Reads the consultation address from an application-wide field; an empty
                    // value shows a toast instead of opening the page.
                    String customerUrl = DemoApplication.consultationUrl;
                    if (!TextUtils.isEmpty(customerUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", customerUrl);
                        startActivity(AdvisoryActivity.class, bundle);
                    } else {
                        showShortToast("暂时没有咨询");
                    }
                }
                break;
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("拨打:" + DemoApplication.consultationMobile)
                .setPositiveButton("确定", (dialog, which) -> {
                    callPhone();
                })
                .show();
    }

    /**
     * 定位目录位置 切换正在播放课程UI样式
     */
    private void moveToIndexCourse(int isCatalog, int courseIndex, int parentIndex, int subIndex) {
        // All play flags are cleared first so only one item stays highlighted. For example,
        // ISCATALOG_NO with indexes (1, 2, 0) marks the first section of the third chapter of the
        // second course.
        resetNormalUI();
        if (isCatalog == Constant.ISCATALOG_NO) {
            directoryEntity.getEntity().get(courseIndex).getCourse().getCatalogList().get(parentIndex)
                    .getSubCatalogList().get(subIndex).setPlay(true);
        } else if (isCatalog == Constant.ISCATALOG_YES) {
            directoryEntity.getEntity().get(courseIndex).getCourse().getCatalogList().get(parentIndex).setPlay(true);
        }
        // The field index and the title follow the playing course.
        index = courseIndex;
        dirCourseName.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
        courseDetailDirectoryAdapter.notifyDataSetChanged();
        courseDetailDirectoryAdapter.expandAll();
        // Records the applied course index back into the received map.
        changeDirUIMap.put(Constant.DIR_LEVEL_1, index);
    }

    /**
     * 重置正常UI
     */
    private void resetNormalUI() {
        // Any other exception ends the reset at that point and is only logged. Later items keep
        // their play flag.
        try {
            // Clears play flags on every chapter and section of every course, not only the course
            // shown.
            for (CourseDetailEntity.DirectoryEntity.EntityBean entityBean : directoryEntity.getEntity()) {
                for (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean : entityBean.getCourse().getCatalogList()) {
                    catalogListBean.setPlay(false);
                    // Chapters without sections have no sub list to clear.
                    if (catalogListBean.getSubCatalogList() == null) {
                        continue;
                    }
                    for (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean s : catalogListBean.getSubCatalogList()) {
                        s.setPlay(false);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("zq", "恢复目录UI数据异常");
        }

    }

    /**
     * 下一个课程
     */
    private void nextCourse() {
        // A missing or empty list is treated like being at the last course. For example, with 3
        // courses, index 2 only shows a toast, while index 1 moves to 2.
        if (dirsList == null || dirsList.size() <= 0) {
            showShortToast("已经是最后一个课程!");
            return;
        } else if (index == dirsList.size() - 1) {
            showShortToast("已经是最后一个课程!");
        } else if (index < dirsList.size() - 1) {
            ++index;
            dirCourseName.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
            // Updated on every switch regardless of courseType; checkToCourseExam only sends it
            // for packages.
            packCourseId = directoryEntity.getEntity().get(this.index).getId();
            courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
            courseDetailDirectoryAdapter.expandAll();
        }
    }

    /**
     * 上一个课程
     */
    private void lastCourse() {
        // At index 0 only the toast appears; otherwise the previous course's list, title and
        // package id are loaded.
        if (index == 0) {
            showShortToast("已经是第一个课程!");
        } else if (index > 0) {
            --index;
            dirCourseName.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
            packCourseId = directoryEntity.getEntity().get(this.index).getId();
            courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
            courseDetailDirectoryAdapter.expandAll();
        }
    }

    private int catalogId = 0;

    @Override
    public void onDirClick(boolean isCatalog, int index, int parentIndex, int catalogId, String courseName, String contentUrl, int itemType) {
        if (itemType != 2) {
            if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
                return;
            }
        }
        // Without content the parent is not told to play anything, but the feed update and
        // highlight below still happen.
        if (!TextUtils.isEmpty(contentUrl)) {
            notifyParentActivity(isCatalog, index, parentIndex, catalogId, courseName);
        } else {
            ToastUtil.showShort("该节未上传任何内容");
        }
        // The what-24 message carries the tapped catalog id and the current course index.
        updateFeedMsg.obj = catalogId;
        updateFeedMsg.arg1 = this.index;//课程索引
        EventBus.getDefault().post(updateFeedMsg);
        resetNormalUI();
        // A chapter tap marks the chapter at index; a section tap marks section parentIndex under
        // chapter index.
        if (isCatalog) {
            directoryEntity.getEntity().get(this.index).getCourse().getCatalogList().get(index).setPlay(true);
        } else {
            directoryEntity.getEntity().get(this.index).getCourse().getCatalogList().get(index).getSubCatalogList().get(parentIndex).setPlay(true);
        }
        // Stored for the feedback button, which refuses to open while this is below 1.
        this.catalogId = catalogId;
    }

    /**
     * 点击考试
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckExamEvent(CheckExamEvent event) {
        // Audio exam events are not handled here.
        if (!event.isAudio()) {
            checkToCourseExam(event.getCatalogId(), event.getMaterialId(), event.getQuestionIds(), event.isCatalog(), event.isSame());
        }
    }

    /**
     * 考试
     */
    public void checkToCourseExam(int catalogId, int matterId, String questionIds, boolean isCatalog, boolean isSame) {
        // Not logged in opens login. Not bought opens the pay popup. Bought with question ids
        // opens the exam. Bought with no ids shows a toast only when isSame is false.
        if (localUserId != Constant.USERDEFAULTID) {
            if (isBuy) {
                if (!TextUtils.isEmpty(questionIds)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.COURSEID, courseId);
                    bundle.putInt(Constant.CATALOG_ID, catalogId);
                    // Packages send the current course's package id; single courses send 0.
                    if (courseType.equals(Constant.PACKAGE)) {
                        bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
                    } else {
                        bundle.putInt(Constant.PACKCOURSE_ID, 0);
                    }
                    startActivity(CourseExamActivity.class, bundle);
                } else if (!isSame) {
                    showShortToast(isCatalog ? "该章节还没有上传课程!" : "该小节还没有上传课程!");
                }
            } else {
                CoursePayPop coursePayPop = new CoursePayPop(getActivity());
                // Paying opens the order screen with the course id, course type and the course
                // order type.
                coursePayPop.setOnPayClickListener(() ->
                        startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                                .putData(Constant.COURSEID, Integer.valueOf(courseId))
                                .putData(Constant.COURSE_TYPE_KEY, courseType)
                                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                                .end()));
                coursePayPop.showPopupWindow();
            }
        } else {
            startActivity(LoginActivity.class, bundleHere);
        }
    }

    private int courseId;
    private int packCourseId;
    private CourseMessage courseMessage;

    /**
     * Posts the record-time entity first, then the reused CourseMessage. The chapter position goes
     * into parentIndex and the section position into subIndex.
     */
    private void notifyParentActivity(boolean isCatalog, int index, int parentIndex, int id, String courseName) {
        EventBus.getDefault().post(new AddRecordTimeEntity(courseId, catalogId, packCourseId));
        courseMessage.id = id;
        courseMessage.courseName = courseName;
        courseMessage.parentIndex = index;
        courseMessage.subIndex = parentIndex;
        courseMessage.courseIndex = this.index;
        courseMessage.isCatalog = isCatalog;
        EventBus.getDefault().post(courseMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfoIsBuy(CourseFrgToAcMessage courseFrgToAcMessage) {
        // Only what 1102 marks the course as bought. Nothing in this class sets isBuy back to
        // false.
        if (courseFrgToAcMessage.what == 1102) {
            isBuy = true;
        }
    }
}
