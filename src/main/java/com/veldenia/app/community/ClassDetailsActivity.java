/*
 * Shows one class's page: a header with the class name, summary, up to two listed members and
 * member and topic counts, above a paged list of topics. initData reads the class id, name and
 * icon from the intent extras, wires the clicks, builds the adapter over topicList, then asks the
 * presenter for the details and for page 1. The presenter answers through showDataSuccess,
 * onTopicListResult, onEmpty, showDataError and applyResult. Pull-to-refresh and onRestart clear
 * the list and start again from page 1, while load-more moves currentPage forward only when
 * presenter.isMore is set. The bottom button's label decides between joining the class and
 * publishing a topic, and a refused join can lead through JoinClassPop and getCourseInfo to the
 * course page.
 */
package com.veldenia.app.community;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.adapter.ClassDetailsListAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ClassDetailsContract;
import com.veldenia.app.entity.ClassDetailEntity;
import com.veldenia.app.entity.ClassTopicListEntity;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.MyClassListRefreshEvent;
import com.veldenia.app.entity.TopicCommentEntity;
import com.veldenia.app.presenter.ClassDetailsPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.BottomDialog;
import com.veldenia.app.widget.JoinClassPop;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ClassDetailsActivity extends BaseActivity<ClassDetailsPresenter, ClassDetailEntity> implements ClassDetailsContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, JoinClassPop.OnJoinClickListener {
    @BindView(R.id.class_detail_back)
    ImageView classDetailBack;
    @BindView(R.id.class_detail_share)
    ImageView classDetailShare;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.class_detail_avatar)
    SimpleDraweeView classDetailAvatar;
    @BindView(R.id.class_details_refresh)
    BGARefreshLayout classDetailsRefresh;
    @BindView(R.id.class_details_list)
    RecyclerView classDetailsListView;
    @BindView(R.id.add_class)
    LinearLayout addClass;

    /**
     * classId, className and classIcon come from the intent extras, while shareUrl and classInfo
     * stay null until showDataSuccess fills them.
     */
    private String classId, shareUrl, classInfo, className, classIcon;
    private ClassDetailsPresenter presenter;
    /**
     * One-based page of topics last requested. Refresh and onRestart reset it to 1, and load-more
     * increments it.
     */
    private int currentPage = 1;
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    /**
     * The adapter is built over this same list instance, so the code changes it in place and then
     * calls notifyDataSetChanged rather than replacing it.
     */
    private List<ClassTopicListEntity.EntityBean.ListBean> topicList = new ArrayList<>();
    /**
     * Filled by showDataSuccess and read by onJoinClassClick and onCourseInfoSuccess. It stays 0
     * until the details arrive.
     */
    private int courseId;

    private ClassDetailsListAdapter adapter;
    private View footerView;
    private JoinClassPop joinClassPop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_details;
    }

    @Override
    public ClassDetailsPresenter getPresenter() {
        // Kept in a field because the refresh, click and permission paths all call the presenter
        // directly.
        presenter = new ClassDetailsPresenter(this);
        return presenter;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.class_details_refresh);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onTopicListResult appends, so the list has to be cleared first or coming back to this
        // screen would show each topic twice.
        topicList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.getClassDetails(classId);
        presenter.getClassTopicList(classId, currentPage);
    }

    @Override
    protected void initData() {
        // The view is attached before any request is made so that the callbacks have somewhere to
        // land.
        presenter.attachView(this, this);
        showLoadingView();

        classDetailsRefresh.setDelegate(this);

        refreshHolder = RefreshUtil.getRefreshHolder(true);
        classDetailsRefresh.setRefreshViewHolder(refreshHolder);

        joinClassPop = new JoinClassPop(this);
        joinClassPop.setOnJoinClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // With no extras, classId stays null and is still passed to both requests below.
        if (bundle != null) {
            classId = bundle.getString(Constant.CLASS_ID_KEY);
            className = bundle.getString(Constant.CLASS_NAME);
            classIcon = bundle.getString(Constant.USER_HEAD_URL);
            classDetailAvatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, classIcon));
        }

        classDetailBack.setOnClickListener(v -> finish());

        classDetailShare.setOnClickListener(view -> {
            // The user counts as logged in when the stored user id differs from the default id.
            // Otherwise sharing sends the user to the login screen.
            if (PreferencesUtils.getInt(this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                BottomDialog dialog = new BottomDialog(shareUrl, className, classInfo, classIcon);
                dialog.show(this, 1);

                dialog.setOnShareClickListener(() -> {
                    Bundle b = new Bundle();
                    b.putString(Constant.CLASS_NAME, className);
                    b.putString(Constant.URL, shareUrl);
                    startActivity(ClassInviteCardActivity.class, b);
                });
            } else {
                startActivity(LoginActivity.class, this.bundleHere);
            }


        });

        addClass.setOnClickListener(view -> {
            // The button's label is its state. showDataSuccess and onAddClassSuccess set it to
            // either the join text or the publish text, and only an exact match of the join text,
            // after trimming, triggers a join.
            if (addTv.getText().toString().trim().equals("加入班级")) {
                if (PreferencesUtils.getInt(this, Constant.USERIDKEY) !=-1){
                    presenter.addClass(classId);
                }else {
                  startActivity(LoginActivity.class,bundleHere);
                }

            } else {
                //跳转发布话题页面
                Bundle bundle1 =new Bundle();
                bundle1.putString(Constant.CLASS_ID_KEY,classId);
                startActivity(PublishTopicActivity.class,bundle1);
            }

        });

        // The adapter receives the className taken from the extras at this moment, not the name
        // that arrives later in the details.
        adapter = new ClassDetailsListAdapter(R.layout.item_topic_list, topicList, className);
        adapter.setOnItemClickListener(this);
        // Taps on a topic's image grid go to photoPreviewWrapper, which checks the storage
        // permission first.
        adapter.setOnImageClickListener(this::photoPreviewWrapper);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        classDetailsListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        classDetailsListView.setAdapter(adapter);

        presenter.getClassDetails(classId);
        presenter.getClassTopicList(classId, currentPage);
    }

    @Override
    public void showDataSuccess(ClassDetailEntity classDetailsEntity) {
        courseId = classDetailsEntity.getEntity().getClasses().getCourseId();
        // 头布局展示的数据：
        View view = getLayoutInflater().inflate(R.layout.class_details_header_layout, null, false);

        TextView className = view.findViewById(R.id.class_details_name);
        TextView sysUserName1 = view.findViewById(R.id.class_sysUser_name1);
        TextView sysUserName2 = view.findViewById(R.id.class_sysUser_name2);
        TextView classInfo = view.findViewById(R.id.class_details_info);
        TextView memberTopic = view.findViewById(R.id.class_details_member_topic);

        LinearLayout sysUserList = view.findViewById(R.id.class_details_sysUser_layout);

        SimpleDraweeView sysFirstAvatar1 = view.findViewById(R.id.class_sysUser_icon1);
        SimpleDraweeView sysFirstAvatar2 = view.findViewById(R.id.class_sysUser_icon2);

        className.setText(classDetailsEntity.getEntity().getClasses().getName());
        classInfo.setText(classDetailsEntity.getEntity().getClasses().getSummary());
        shareUrl = classDetailsEntity.getEntity().getShareUrl();
        this.classInfo = classDetailsEntity.getEntity().getClasses().getSummary();
        // With a null or empty member list the member row is hidden. One member fills only the
        // second slot. Two or more fill the second slot from index 0 and the first slot from index
        // 1, and the first slot is made visible only when both members have an image map.
        if (classDetailsEntity.getEntity().getClasses().getMemberList() != null) {
            if (classDetailsEntity.getEntity().getClasses().getMemberList().size() == 0) {
                sysUserList.setVisibility(View.GONE);
            } else if (classDetailsEntity.getEntity().getClasses().getMemberList().size() == 1) {
                sysUserName2.setText(classDetailsEntity.getEntity().getClasses().getMemberList().get(0).getMember().getRalName());
                if (classDetailsEntity.getEntity().getClasses().getMemberList().get(0).getMember().getImageMap() != null) {
                    sysFirstAvatar2.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, classDetailsEntity.getEntity().getClasses().getMemberList().get(0).getMember().getImageMap().getMobileUrlMap().getLarge()));
                }
            } else if (classDetailsEntity.getEntity().getClasses().getMemberList().size() > 1) {
                sysUserName2.setText(classDetailsEntity.getEntity().getClasses().getMemberList().get(0).getMember().getRalName());
                sysUserName1.setText(classDetailsEntity.getEntity().getClasses().getMemberList().get(1).getMember().getRalName());
                if (classDetailsEntity.getEntity().getClasses().getMemberList().get(0).getMember().getImageMap() != null && classDetailsEntity.getEntity().getClasses().getMemberList().get(1).getMember().getImageMap() != null) {
                    sysFirstAvatar2.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, classDetailsEntity.getEntity().getClasses().getMemberList().get(0).getMember().getImageMap().getMobileUrlMap().getLarge()));
                    sysFirstAvatar1.setVisibility(View.VISIBLE);
                    sysUserName1.setVisibility(View.VISIBLE);
                    sysFirstAvatar1.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, classDetailsEntity.getEntity().getClasses().getMemberList().get(1).getMember().getImageMap().getMobileUrlMap().getLarge()));
                }
            } else {
                sysUserList.setVisibility(View.GONE);
            }
        } else {
            sysUserList.setVisibility(View.GONE);
        }



        // isJoined picks the button's icon and label, and the addClass click handler later reads
        // that label back.
        if (classDetailsEntity.getEntity().isJoined()) {
            addImg.setImageResource(R.drawable.topic);
            addTv.setText("发表话题");
        } else {
            addImg.setImageResource(R.drawable.add_class);
            addTv.setText("加入班级");
        }
        // The student count goes into {0} and the topic count into {1}. For example, 12 and 3 fill
        // the sentence as 12 students and 3 topics.
        memberTopic.setText(MessageFormat.format("已加入{0}个学员，共{1}个话题",
                classDetailsEntity.getEntity().getClasses().getStudentCount(),
                classDetailsEntity.getEntity().getClasses().getTopicCount()));
        adapter.setHeaderView(view);
        Log.e("wtf", "setHeaderView");
    }

    @Override
    public void onTopicListResult(ClassTopicListEntity result) {
        // A footer count of 1 means the empty-list footer added by onEmpty is showing, so it is
        // removed before real topics are shown.
        if (adapter.getFooterLayoutCount() == 1) {
            adapter.removeAllFooterView();
        }
        // The new page is appended to what is already there. The callers that start from page 1
        // clear the list before requesting.
        topicList.addAll(result.getEntity().getList());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onAddClassSuccess(TopicCommentEntity result) {
        showShortToast("加入成功");
        addImg.setImageResource(R.drawable.topic);
        addTv.setText("发表话题");
        // Posts an event so that any screen listing the user's classes can reload it after this
        // join.
        EventBus.getDefault().post(new MyClassListRefreshEvent());
    }

    @Override
    public void onEmpty() {
        // Repeated empty replies, such as refreshing an empty class, would otherwise stack up
        // several empty footers.
        if (adapter.getFooterLayoutCount()!=1){
            footerView = getLayoutInflater().inflate(R.layout.empty_footer_layout,null,false);
            TextView emptyTv = footerView.findViewById(R.id.empty_tv);
            emptyTv.setText("亲，快快发表话题吧~~~");
            adapter.addFooterView(footerView);
        }

    }

    @Override
    public void showDataError(String errorMsg) {
        // Only this exact server message, meaning the class course has not been bought, opens
        // JoinClassPop. Its join click comes back through onJoinClassClick.
        if (errorMsg.equals("未购买班级课程")) {
            joinClassPop.showPopupWindow();
        } else {
            showShortToast(errorMsg);
        }
    }

    @Override
    protected void reloadActivity() {
        // Unlike refresh, this neither clears the list nor resets currentPage, so it requests the
        // current page again.
        presenter.getClassDetails(classId);
        presenter.getClassTopicList(classId, currentPage);
    }

    @Override
    public void applyResult() {
        // Called when a request finishes. It stops both the pull-down and the load-more
        // indicators, whichever one is running.
        classDetailsRefresh.endRefreshing();
        classDetailsRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        topicList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.getClassDetails(classId);
        presenter.getClassTopicList(classId, currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more indicator shown until applyResult ends it, and false
        // tells the layout there is nothing more to load. For example, with pages 1 and 2 loaded
        // and isMore set, page 3 is requested.
        if (presenter.isMore) {
            currentPage++;
            presenter.getClassTopicList(classId, currentPage);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // The adapter's data is topicList, indexed by the clicked position.
        List<ClassTopicListEntity.EntityBean.ListBean> listBean = adapter1.getData();
        // A look permission of 1 opens the topic for anyone. Any other value needs a logged-in
        // user, and a guest gets a toast and the login screen instead.
        if (listBean.get(position).getLookPermission() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.CLASS_ID_KEY, classId);
            bundle.putString(Constant.CLASS_NAME, className);
            bundle.putString(Constant.USER_HEAD_URL, classIcon);
            bundle.putString(Constant.TOPIC_ID, String.valueOf(listBean.get(position).getId()));
            startActivity(TopicDetailsActivity.class, bundle);
        } else {
            if (PreferencesUtils.getInt(ClassDetailsActivity.this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CLASS_ID_KEY, classId);
                bundle.putString(Constant.CLASS_NAME, className);
                bundle.putString(Constant.USER_HEAD_URL, classIcon);
                bundle.putString(Constant.TOPIC_ID, String.valueOf(listBean.get(position).getId()));
                startActivity(TopicDetailsActivity.class, bundle);

            } else {
                showShortToast("该话题需要登陆后浏览");
                startActivity(LoginActivity.class, bundleHere);
            }
        }
    }

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    /**
     * Remembers the last tapped image grid so the preview can be replayed once the permission is
     * granted.
     */
    private BGANinePhotoLayout currentClickNpl;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions is what calls the annotated method after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewAfterPermission() {
        photoPreviewWrapper(currentClickNpl);
    }

    private void photoPreviewWrapper(BGANinePhotoLayout bgaNinePhotoLayout) {
        // The grid is stored before the null check, so a null tap also clears the remembered grid.
        currentClickNpl = bgaNinePhotoLayout;
        if (bgaNinePhotoLayout == null) {
            return;
        }

        // The preview screen is given this cache directory under external storage for saving
        // images.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // One image opens a single-image preview of the clicked item. More than one opens the
            // whole grid starting at the clicked position, and an empty grid opens nothing.
            if (bgaNinePhotoLayout.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, bgaNinePhotoLayout.getCurrentClickItem()));
            } else if (bgaNinePhotoLayout.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, bgaNinePhotoLayout.getData(), bgaNinePhotoLayout.getCurrentClickItemPosition()));
            }
        } else {
            // Asks for write access with a rationale message. If the user grants it,
            // photoPreviewAfterPermission re-runs this method with the remembered grid.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onJoinClassClick() {
        // Uses the courseId stored from the details reply, so it sends "0" if the details have not
        // loaded yet.
        presenter.getCourseInfo(String.valueOf(courseId));
    }

    @Override
    public void onCourseInfoSuccess(CourseDetailEntity.DetailEntity course) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.COURSE_TYPE_KEY, course.getEntity().getCourseTypeKey());
        bundle.putString(Constant.COURSE_IMG_KEY, course.getEntity().getImageMap().getMobileUrlMap().getSmall());
        bundle.putString(Constant.COURSE_NAME, course.getEntity().getCourseName());
        bundle.putString(Constant.CLASS_ID_KEY, classId);
        startActivity(CourseDetailActivity.class, bundle);
        // This screen is closed after opening the course page, so pressing back skips the class
        // page that refused the join.
        finish();
    }
}
