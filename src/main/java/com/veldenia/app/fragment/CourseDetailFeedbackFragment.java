/*
 * Shows the paged list of feedback comments for one course and lets the user page through them,
 * refresh them and start related screens. initView registers with EventBus, reads the course id
 * from the arguments and sets up the refresh layout; initData then builds the adapter with a
 * header that shows the total count and asks the presenter for page 1. Sticky EventBus messages
 * supply share data and the directory entity, and a 0x18 Message selects a chapter, which resets
 * paging to page 1 and reloads. The presenter answers through showCourseFeedBackData,
 * showDataError or applyResult, and each of these ends both refresh indicators.
 * courseDetailPresenter is only assigned in getPresenter, so that method must run before initData
 * or any request.
 */
package com.veldenia.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.activity.AdvisoryActivity;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.DownloadSelectActivity;
import com.veldenia.app.activity.FeedBackActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.adapter.CourseDetailFeedBackAdapter;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.CourseDetailContract;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.CourseDetailToOtherMessage;
import com.veldenia.app.entity.DirectoryMessage;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.main.LiveDetailNewAct;
import com.veldenia.app.presenter.CourseDetailPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.widget.BottomDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程反馈列表界面
 */

public class CourseDetailFeedbackFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {
    /**
     * Shared instance handed out by getInstance; once created, the same fragment, with its list
     * and page state, comes back on every call.
     */
    private static CourseDetailFeedbackFragment instance;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.include_ll_below)
    LinearLayout llBelow;
    @BindView(R.id.ll_top)
    RadioGroup radioGroup;
    private CourseDetailPresenter courseDetailPresenter;
    /**
     * Page number sent with each request; it starts at 1, goes back to 1 on refresh or chapter
     * change, and drops back by one when a load-more fails.
     */
    private int currentPage = 1;
    @BindView(R.id.all_feedback_recyclerView)
    RecyclerView allFeedbackRecyclerView;
    @BindView(R.id.course_deail_feedback_refresh)
    BGARefreshLayout courseDeailFeedbackRefresh;
    private ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> mDataList;
    private CourseDetailFeedBackAdapter courseDeailFeedbackAdapter;
    /**
     * Set by applyResult; while true, load-more is refused, and only a pull-to-refresh clears it.
     */
    private boolean isLoadMore;
    /**
     * Selected chapter id kept as text; it is null until a 0x18 message arrives, and it is then
     * sent as is with every comment request.
     */
    private String catalogId;
    private TextView feedbackNum;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private int courseId;
    /**
     * Position taken from arg1 of the chapter message; it is passed on to the download screen.
     */
    private int index;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Assigned only when the arguments say the fragment comes from LiveDetailNewAct; the
     * rb_feedback and rb_share cases rely on it.
     */
    private LiveDetailNewAct activity;

    public CourseDetailFeedbackFragment() {
    }

    public static CourseDetailFeedbackFragment getInstance() {
        synchronized (CourseDetailFeedbackFragment.class) {
            if (instance == null) {
                instance = new CourseDetailFeedbackFragment();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail_feedback;
    }

    @Override
    protected int injectTarget() {
        return R.id.rl_rcl;
    }

    @Override
    protected void doRetry() {
        //重新请求数据 网络加载失败
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
    }


    @Override
    public CourseDetailPresenter getPresenter() {
        courseDetailPresenter = new CourseDetailPresenter(getActivity());
        return courseDetailPresenter;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        if (courseDetailToOtherMessage.what == 0x78) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Override
    protected void initView() {
        // The isRegistered guard is needed because EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // getArguments must not be null here, so the fragment has to be created with a Bundle that
        // holds the course id.
        courseId = getArguments().getInt(Constant.COURSEID);
        //获取标记 如果等于LiveDetailNewAct，则显示新的页面布局
        if ("LiveDetailNewAct".equals(getArguments().getString("from"))) {
            activity = (LiveDetailNewAct) getActivity();
            // When hosted by LiveDetailNewAct, the bottom bar is hidden and the radio group at the
            // top is shown in its place.
            llBelow.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseDeailFeedbackRefresh.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);
        // With the delegate set, pull-down and scroll-to-end call
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore below.
        courseDeailFeedbackRefresh.setDelegate(this);
        allFeedbackRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void initHead() {
        View headView = getHeaderView();
        courseDeailFeedbackAdapter.addHeaderView(headView);
    }

    private View headView;

    private View getHeaderView() {
        // The header is inflated with the list's parent only for layout parameters and is not
        // attached, because the adapter adds it as a header view.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_allfeedback, (ViewGroup) allFeedbackRecyclerView.getParent(), false);
        // The feedbackNum view is kept here so that showCourseFeedBackData can write the total
        // count into the header later.
        feedbackNum = (TextView) headView.findViewById(R.id.feedbackNum);
        return headView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseDetailPresenter.attachView(this, getActivity());
        // An existing list is kept, so a reused instance shows the comments it already loaded.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        courseDeailFeedbackAdapter = new CourseDetailFeedBackAdapter(R.layout.item_feed_back, mDataList, getContext());
        courseDeailFeedbackAdapter.setOnItemClickListener(this);

        initHead();
        courseDeailFeedbackAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        courseDeailFeedbackAdapter.isFirstOnly(false);
        // Skips the load animation for the first three items.
        courseDeailFeedbackAdapter.setNotDoAnimationCount(3);
        // The request is made only for an empty list; a list kept from before is shown without
        // asking the presenter again.
        if (mDataList.size() == 0) {
            //如果是第一次，则调用网络框架
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);
        } else {
            //否则，直接加载适配器
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage directoryMessage) {
        // Only messages whose what is 0x15 are kept; the directory entity is sent on to the
        // download screen and stays null until one arrives.
        if (directoryMessage.what == 0x15) {
            Log.i("yeyeye", "目录收到数据");
            directoryEntity = directoryMessage.directoryEntity;
        }
    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {
        // A page is appended only when at least one of its items is not already in the list; a
        // page that is empty or all repeats leaves the list as it was.
        if (!mDataList.containsAll(feedBackEntity.getEntity().getList())) {
            mDataList.addAll(feedBackEntity.getEntity().getList());
            courseDeailFeedbackAdapter.notifyDataSetChanged();

        } else {
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        //总评论数量
        feedbackNum.setText("(" + feedBackEntity.getEntity().getSize() + ")");
        // Both indicators are ended whichever one started the request, since the response does not
        // say which it was.
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void updateUserInfoSuccess() {

    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity longTokenInfoEntity) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {

    }


    @Override
    public void setAdapter() {

    }

    @Override
    public void showBuyFeeResult() {


    }

    @OnClick({2131296728, 2131296729, 2131296744, 2131297969, 2131297970, 2131296723})
    public void onViewClicked(View view) {
        // A click while localUserId equals Constant.USERDEFAULTID always leads to LoginActivity
        // with bundleHere, before any case is reached.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.course_detail_directory_download_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // directoryEntity and the order number stay null until their sticky messages have
                // arrived, and they are passed on as null in that case.
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage != null ? courseDetailToOtherMessage.orderNo : null);
                startActivity(DownloadSelectActivity.class, bundle);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // A chapter must be chosen first: for example, catalogId "7" opens
                // FeedBackActivity, while a null id or "0" only shows the toast.
                if (!TextUtils.isEmpty(catalogId) && Integer.parseInt(catalogId) >= 1) {
                    Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                    intent.putExtra(Constant.COURSEID, courseId);
                    intent.putExtra(Constant.CATALOG_ID, catalogId == null ? 0 : Integer.parseInt(catalogId));
                    startActivity(intent);
                } else {
                    showShortToast("请选择章节后再评价!");
                }
                break;
            case R.id.course_detail_directory_share_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                //分享
                if (courseDetailToOtherMessage != null) {
                    BottomDialog dialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName, courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
                    dialog.show(getActivity(), 0x00);
                }
                break;
            case R.id.course_detail_directory_advisory:
                //咨询
                if (getActivity() != null) {
                    // Assumes the host is CourseDetailActivity; the cast fails under any other
                    // host activity.
                    String webUrl = ((CourseDetailActivity) getActivity()).webUrl;
                    if (!TextUtils.isEmpty(webUrl)) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("WEB_URL", webUrl);
                        startActivity(AdvisoryActivity.class, bundle2);
                    } else {
                        showShortToast("暂时没有咨询");
                    }
                }
                break;
            case R.id.rb_feedback:
                // The activity field is set only for the LiveDetailNewAct layout, which is the one
                // that shows these radio buttons.
                activity.feedback();

                break;
            case R.id.rb_share:
                activity.share();

                break;
        }
    }

    private void showDialog() {
        // The dialog title shows the consultation number, and the positive button calls callPhone.
        new AlertDialog.Builder(getActivity())
                .setTitle("拨打:" + DemoApplication.consultationMobile).setPositiveButton("确定", (di, i) -> {
            callPhone();
        }).show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * 获取点击的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message msg) {
        // This subscription is not sticky, so only chapter messages posted while the fragment is
        // registered are seen; obj must hold an Integer and arg1 the index.
        if (msg.what == 0x18) {
            int catalogId = (int) msg.obj;
            index = msg.arg1;
            this.catalogId = String.valueOf(catalogId);
            // A new chapter starts again from page 1 with an empty list, so comments from the
            // previous chapter are not mixed in.
            currentPage = 1;
            if (mDataList != null) {
                mDataList.clear();
                courseDeailFeedbackAdapter.notifyDataSetChanged();
            }
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), CourseDetailFeedbackFragment.this.catalogId == null ? null : CourseDetailFeedbackFragment.this.catalogId, String.valueOf(currentPage));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh clears the list before asking for page 1 again, and it clears isLoadMore so
        // paging works again.
        currentPage = 1;
        if (mDataList != null) {
            mDataList.clear();
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), CourseDetailFeedbackFragment.this.catalogId == null ? null : CourseDetailFeedbackFragment.this.catalogId, String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            // Returning false tells BGARefreshLayout not to begin a load-more, so no request is
            // made.
            return false;
        }
        // For example, page 2 becomes 3 and page 3 is requested; if it fails, showDataError sets
        // it back to 2.
        ++currentPage;
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), CourseDetailFeedbackFragment.this.catalogId == null ? null : CourseDetailFeedbackFragment.this.catalogId, String.valueOf(currentPage));
        return true;
    }

    @Override
    public void showDataError(String message) {
        ToastUtil.showShort(message);
        // A failed load-more asks for the same page again next time.
        if (courseDeailFeedbackRefresh.isLoadingMore()) {
            currentPage--;
        }
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Stops further load-more requests until the next pull-to-refresh.
        isLoadMore = true;
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void unRegisterSomething() {
        // Unregistering only when registered avoids unregistering twice, the counterpart of the
        // check in initView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
