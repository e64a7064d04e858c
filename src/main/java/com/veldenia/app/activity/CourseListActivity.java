/*
 * Shows a pageable, pull-to-refresh list of courses for one subject and lets the user narrow it
 * with three popups for subject, sort order and filter. Each query parameter lives in a field
 * (courseId, orderType, courseTypeKey, currentYear, currentPage), and getList sends them all to
 * the presenter. Its callbacks showDataSuccess, applyResult and showDataError either append the
 * page, stop further paging or roll the page back, and all three end both refresh spinners.
 * Changing sort, filter or subject clears the list and restarts at page 1, while load-more raises
 * the page until isLoadMore blocks it. currentClick remembers which popup was opened last so the
 * shared dismiss listener can restore the right arrow and label.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.CourseListAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.CourseListContract;
import com.veldenia.app.entity.ClassAllEntity;
import com.veldenia.app.entity.CourseListEntity;
import com.veldenia.app.entity.TopicCommentEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.presenter.CourseListPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.widget.ClassificationPop;
import com.veldenia.app.widget.FilterPop;
import com.veldenia.app.widget.SortPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the presenter's view and as the listener for the refresh layout, the three popups and
 * the adapter's item clicks, so every user action and data callback arrives at this one object.
 */
public class CourseListActivity extends BaseActivity<CourseListPresenter, CourseListEntity>
        implements CourseListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, SortPop.OnSortClickListener,
        FilterPop.OnFilterOKClickListener, ClassificationPop.OnSubjectItemClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.courseList_title_back)
    ImageView courseListTitleBack;
    @BindView(R.id.courseList_recyclerView)
    RecyclerView courseListRecyclerView;
    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;
    @BindView(R.id.classification_text)
    TextView classificationText;
    @BindView(R.id.classification_image)
    ImageView classificationImage;
    @BindView(R.id.classification_layout)
    LinearLayout classificationLayout;
    @BindView(R.id.sort_text)
    TextView sortText;
    @BindView(R.id.sort_image)
    ImageView sortImage;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.filter_text)
    TextView filterText;
    @BindView(R.id.filter_image)
    ImageView filterImage;
    @BindView(R.id.filter_layout)
    LinearLayout filterLayout;
    @BindView(R.id.classification_title)
    LinearLayout classificationTitle;
    @BindView(R.id.courseList_title_bottom_line)
    TextView courseListTitleBottomLine;
    @BindView(R.id.courseList_subjectName)
    TextView courseTitleName;
    private SortPop sortPop;
    private FilterPop filterPop;
    /**
     * Built either in initData from the intent extra or later in showVocationData, and null until
     * one of those runs.
     */
    private ClassificationPop classificationPop;

    /**
     * Each animation is built once in initView and shared by all three arrow images.
     */
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;
    /**
     * Backing list handed to the adapter; it is appended to and cleared but never replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<CourseListEntity.EntityBean.ListBean> courseListDatas;
    private CourseListPresenter courseListPresenter;
    private CourseListAdapter courseListAdapter;
    /**
     * 0 means no subject, and getList then sends null instead of an id.
     */
    private int courseId;
    private String subjectName;
    /**
     * One bundle reused for every detail launch; onItemClick overwrites its keys each time.
     */
    private Bundle bundle;
    /**
     * null until a sort is chosen, and reset to null when the subject changes.
     */
    private String orderType;
    private String courseTypeKey;
    private String currentYear;
    private boolean isLoadMore;
    /**
     * 1-based page sent with every request.
     */
    private int currentPage = 1;
    private View footView;
    /**
     * Holds only the most recently received page, not the whole list.
     */
    private List<CourseListEntity.EntityBean.ListBean> entity;
    //记录当前点击的排序，分类，筛选弹出框
    private int currentClick = 0;
    //数据存放的集合
    private HashMap<String, List<VocationNewEntity.chilllBean>> datasVoactionkey;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_list_stateView);
    }

    @Override
    protected void reloadActivity() {
        // Repeats the current query with the current page and parameters.
        getList();
    }

    @Override
    public void onAddClassSuccess(TopicCommentEntity entity) {
    }

    @Override
    public void setAdapter() {
    }

    public void getList() {
        // The third argument is always null here. Example: with courseId 0 on page 1, this sends
        // "1", orderType, null, null, currentYear and courseTypeKey, so no subject id goes out.
        courseListPresenter.getCourseListData(String.valueOf(currentPage), orderType, null,
                courseId == 0 ? null : String.valueOf(courseId),
                currentYear, courseTypeKey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    public CourseListPresenter getPresenter() {
        // Kept in a field because initView, initData and getList all call through it.
        courseListPresenter = new CourseListPresenter(this);
        return courseListPresenter;
    }

    @Override
    protected void initView() {
        // courseListPresenter must already be assigned by getPresenter, or this throws a
        // NullPointerException.
        courseListPresenter.attachView(this, this);
        showLoadingView();
        buildShowArrowAnima();
        buildDismissArrowAnima();
        BGAMeiTuanRefreshViewHolder holder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(holder);
        courseListRefresh.setDelegate(this);
        // RecyclerView.setHasFixedSize lets the list skip re-measuring itself when items change.
        courseListRecyclerView.setHasFixedSize(true);
        courseListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        // Creates the list on the first call and empties it on later ones, so the adapter built
        // below starts empty.
        if (courseListDatas == null) {
            courseListDatas = new ArrayList<>();
        }
        if (courseListDatas.size() > 0) {
            courseListDatas.clear();
        }
        bundle = new Bundle();
        // A missing extra gives 0, which getList treats as no subject.
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        subjectName = getIntent().getStringExtra(Constant.COURSE_NAME);
        if (subjectName != null) {
            courseTitleName.setText(subjectName);
        }
        getList();
        //获取课程分类信息
        datasVoactionkey = (HashMap) getIntent().getSerializableExtra(Constant.VOCATIONKEY);
        // Without the subject map from the caller, it is fetched, and the classification popup is
        // built later in showVocationData.
        if (datasVoactionkey == null) {
            courseListPresenter.getVocationData();
        } else {
            classificationPop = new ClassificationPop(this, datasVoactionkey, "course");
            classificationPop.setOnDismissListener(onDismissListener);
            classificationPop.setOnSubjectItemClickListener(this);
        }

        // All three popups share onDismissListener, which relies on currentClick to know which one
        // is closing.
        sortPop = new SortPop(this);
        sortPop.setOnDismissListener(onDismissListener);
        sortPop.setOnSortClickListener(this);

        filterPop = new FilterPop(this);
        filterPop.setOnDismissListener(onDismissListener);
        filterPop.setOnFilterOKClickListener(this);

        courseListAdapter = new CourseListAdapter(this, R.layout.item_recommend_course, courseListDatas);
        courseListAdapter.setOnItemClickListener(this);
        courseListAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        // With isFirstOnly(true), the load animation plays only the first time an item appears,
        // not on every rebind.
        courseListAdapter.isFirstOnly(true);
        courseListRecyclerView.setAdapter(courseListAdapter);
    }

    @Override
    public void showClassListData(ClassAllEntity entity) {

    }

    @Override
    public void showDataSuccess(CourseListEntity entity) {
        // Appends rather than replaces. For page 1 the list was already cleared by getCourseAgain,
        // onSubjectItemClick or initData, so that page becomes the whole list; later pages extend
        // it.
        this.entity = entity.getEntity().getList();
        courseListDatas.addAll(this.entity);
        courseListAdapter.notifyDataSetChanged();
        // 结束下拉刷新
        courseListRefresh.endRefreshing();
        // 结束上拉加载更多
        courseListRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Blocks further load-more requests until a refresh or a new sort, filter or subject resets the flag.
        isLoadMore = true;
        // 结束下拉刷新
        courseListRefresh.endRefreshing();
        // 结束上拉加载更多
        courseListRefresh.endLoadingMore();
    }

    /**
     * 底部到底FootView
     */
    private View getFooterView() {
        footView = getLayoutInflater().inflate(R.layout.footview, (ViewGroup) courseListRecyclerView.getParent(), false);
        return footView;
    }

    @Override
    public void showDataError(String msg) {
        // Shows the error text as a short toast.
        ToastUtil.showShort(msg);
        // The failed page is requested again on the next load-more.
        if (currentPage > 1) {
            currentPage--;
        }
        // 结束下拉刷新
        courseListRefresh.endRefreshing();
        // 结束上拉加载更多
        courseListRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Both this line and getCourseAgain set page 1; the clear inside getCourseAgain makes the
        // fresh first page replace the old rows.
        currentPage = 1;
        getCourseAgain();
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once applyResult has set isLoadMore, returning false tells BGARefreshLayout there is
        // nothing more to load. A refresh or a new sort, filter or subject clears the flag again.
        if (isLoadMore) {
            return false;
        }
        // Example: on page 2 this asks for page 3; if that fails, showDataError sets it back to 2,
        // so the next pull asks for 3 again.
        currentPage++;
        getList();
        return true;
    }


    /**
     * 创建箭头顺时针旋转180的动画
     */
    private void buildShowArrowAnima() {
        // The animation is built only once and reused on every tap.
        if (showArrowAnima != null) {
            return;
        }
        // Rotates from 0 to 180 degrees around the image centre over 450 ms, and setFillAfter
        // keeps the final rotation after the animation ends.
        showArrowAnima = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(450L);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }

    /**
     * 创建箭头逆时针旋转180的动画
     */
    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }
        // Mirror of the show animation, turning the arrow from 180 back to 0 degrees.
        dismissArrowAnima = new RotateAnimation(180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(450L);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    /**
     * Besides rotating the arrow, it recolours the label and swaps the arrow drawable, and
     * onDismiss puts both back. text must be non-null whenever view is.
     */
    private void startShowArrowAnima(ImageView view, TextView text) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.startAnimation(showArrowAnima);
        text.setTextColor(getResources().getColor(R.color.col_3e83e5));
        view.setBackgroundResource(R.drawable.down_arrow_bule);
    }

    private void startDismissArrowAnima(ImageView view) {
        if (view == null) {
            return;
        }
        // clearAnimation stops a rotation still running before the reverse one starts.
        view.clearAnimation();
        view.startAnimation(dismissArrowAnima);
    }

    @OnClick({R.id.courseList_title_back, R.id.filter_layout, R.id.classification_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.courseList_title_back:
                finish();
                break;
            case R.id.classification_layout:
                // The classification popup exists only once datasVoactionkey is set, so a tap
                // before the subject data arrives shows a toast instead.
                if (datasVoactionkey != null) {
                    currentClick = 1;
                    // Animates only when the popup is closed, so tapping an open popup does not
                    // spin the arrow again.
                    if (!classificationPop.isShowing()) {
                        startShowArrowAnima(classificationImage, classificationText);
                    }
                    classificationPop.showPopupWindow(courseListTitleBottomLine);
                } else {
                    showShortToast("请检查网络并重试");
                }
                break;
            case R.id.sort_layout:
                // currentClick is set before showing so the dismiss listener resets this tab's
                // arrow.
                currentClick = 2;
                if (!sortPop.isShowing()) {
                    startShowArrowAnima(sortImage, sortText);
                }
                sortPop.showPopupWindow(courseListTitleBottomLine);
                break;
            case R.id.filter_layout:
                currentClick = 3;
                if (!filterPop.isShowing()) {
                    startShowArrowAnima(filterImage, filterText);
                }
                filterPop.showPopupWindow(courseListTitleBottomLine);
                break;
        }
    }

    /**
     * Shared by all three popups and able to tell them apart only through currentClick.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            // Starts the reverse rotation while the popup is still closing; the colour and
            // drawable reset waits for onDismiss.
            if (currentClick == 1) {
                startDismissArrowAnima(classificationImage);
            } else if (currentClick == 2) {
                startDismissArrowAnima(sortImage);
            } else if (currentClick == 3) {
                startDismissArrowAnima(filterImage);
            }
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
            // Puts back the grey label colour and the plain down_arrow drawable that
            // startShowArrowAnima replaced.
            if (currentClick == 1) {
                classificationText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                classificationImage.setBackgroundResource(R.drawable.down_arrow);
            } else if (currentClick == 2) {
                sortText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                sortImage.setBackgroundResource(R.drawable.down_arrow);
            } else if (currentClick == 3) {
                filterText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                filterImage.setBackgroundResource(R.drawable.down_arrow);
            }
        }
    };

    @Override
    public void unRegisterSomething() {
        // With currentClick at 0, the dismiss listener no longer touches any arrow.
        currentClick = 0;
    }

    @Override
    public void onSortClick(int sortType) {
        // Maps the popup's choice 1 to 4 to a label and an orderType constant, then restarts from
        // page 1; any other value changes nothing.
        switch (sortType) {
            case 1:
                sortText.setText(getResources().getString(R.string.sort1));
                orderType = Constant.ASCENDINGBYTIME;
                getCourseAgain();
                break;
            case 2:
                sortText.setText(getResources().getString(R.string.sort2));
                orderType = Constant.DESCENDINGBYTIME;
                getCourseAgain();
                break;
            case 3:
                sortText.setText(getResources().getString(R.string.sort4));
                orderType = Constant.DESCENDINGBYPRICE;
                getCourseAgain();
                break;
            case 4:
                sortText.setText(getResources().getString(R.string.sort3));
                orderType = Constant.ASCENDINGBYPRICE;
                getCourseAgain();
                break;
        }
    }

    @Override
    public void onFilterOKClick(String courseType, String courseSchoolYear) {
        // Logs both chosen filter values to logcat.
        Log.i("zq", "selectType" + courseType + "-----" + courseSchoolYear);
        // The all_course label and an empty string both mean no filter and become null; any other
        // value is sent as it is. The year is checked against the same all_course string.
        if (courseType.equals(getResources().getString(R.string.all_course))) {
            courseTypeKey = null;
        } else if (TextUtils.isEmpty(courseType)) {
            courseTypeKey = null;
        } else {
            courseTypeKey = courseType;
        }
        if (courseSchoolYear.equals(getResources().getString(R.string.all_course))) {
            currentYear = null;
        } else if (TextUtils.isEmpty(courseSchoolYear)) {
            currentYear = null;
        } else {
            currentYear = courseSchoolYear;
        }
        //筛选条件改变后重新获取列表
        getCourseAgain();
    }

    @Override
    public void onSubjectItemClick(int classId, String className) {
        // Changing subject resets the sort to its default label and a null orderType but keeps the
        // type and year filters, and it restarts paging inline the same way getCourseAgain does.
        courseId = classId;
        //当课程列表的科目改变以后排序方式还原为原始的方式
        sortText.setText(getResources().getString(R.string.sort));
        orderType = null;
        currentPage = 1;
        isLoadMore = false;
        if (courseListDatas != null) {
            courseListDatas.clear();
            courseListAdapter.notifyDataSetChanged();
        }
        courseTitleName.setText(className);
        getList();
    }

    private void getCourseAgain() {
        // Clears and notifies before requesting, so page 1 of the new query is not appended to the
        // old rows, and it reopens load-more.
        if (courseListDatas != null) {
            courseListDatas.clear();
            courseListAdapter.notifyDataSetChanged();
        }
        currentPage = 1;
        isLoadMore = false;
        getList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Copies the tapped item's id, type key, large mobile image URL and name into the shared
        // bundle, then opens the detail screen. Any exception while reading the item ends the
        // click without opening anything.
        try {
            List<CourseListEntity.EntityBean.ListBean> list = adapter.getData();
            int courseId = list.get(position).getId();
            String courseType = list.get(position).getCourseTypeKey();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
            bundle.putString(Constant.COURSE_IMG_KEY, list.get(position).getImageMap().getMobileUrlMap().getLarge());
            bundle.putString(Constant.COURSE_NAME, list.get(position).getCourseName());
            startActivity(CourseDetailActivity.class, bundle);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void showVocationData(VocationNewEntity entity) {
        // Builds the classification popup once the subject data arrives, wired the same way as in
        // initData, and from then on taps on that tab open it.
        datasVoactionkey = entity.getEntity();
        classificationPop = new ClassificationPop(this, datasVoactionkey, "course");
        classificationPop.setOnDismissListener(onDismissListener);
        classificationPop.setOnSubjectItemClickListener(this);
    }
}
