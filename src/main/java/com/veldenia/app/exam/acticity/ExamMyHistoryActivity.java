/*
 * Shows the user's past exams as a paged list that can be pulled to refresh, extended page by
 * page, filtered by category and sorted. The presenter fetches one page at a time through
 * getExamHistory(page, order, type), and showDataSuccess appends each page to examHistoryData, the
 * same list the adapter displays. getExamHistoryAgain resets to page 1 and empties that list on
 * every resume, every filter or sort choice and every pull-to-refresh. applyResult sets a flag
 * that makes the next load-more stop with a snackbar. Row buttons either open an exam, start it
 * again, or request a report; the report's answer opens the analysis screen using values kept in
 * fields between the request and the callback.
 */
package com.veldenia.app.exam.acticity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.exam.adapter.ExamHistoricalAdapter;
import com.veldenia.app.exam.contract.ExamMyHistoryContract;
import com.veldenia.app.exam.entity.ExamMyHistoryEntity;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.exam.presenter.ExamMyHistoryPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.util.SnackbarUtil;
import com.veldenia.app.widget.ExamOrderPop;
import com.veldenia.app.widget.ExamTypePop;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description : 我的历史考试
 */
public class ExamMyHistoryActivity extends BaseActivity<ExamMyHistoryPresenter, ExamMyHistoryEntity> implements ExamMyHistoryContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemChildClickListener, ExamHistoricalAdapter.OnChildBtnClickListener {

    @BindView(R.id.exam_history_recyclerView)
    RecyclerView examHistoryRecyclerView;
    @BindView(R.id.exam_history_refresh)
    BGARefreshLayout examHistoryRefresh;
    @BindView(R.id.exam_history_type_tv)
    TextView examHistoryTypeTv;
    @BindView(R.id.exam_history_type_img)
    ImageView examHistoryTypeImg;
    @BindView(R.id.exam_history_order_tv)
    TextView examHistoryOrderTv;
    @BindView(R.id.exam_history_order_arrow)
    ImageView examHistoryOrderArrow;
    @BindView(R.id.exam_history_title_bottom_line)
    View examHistoryTitleBottomLine;

    /**
     * Page number sent to the presenter. It starts at 1, goes up by one before each load-more
     * request, and goes back down by one when a load-more fails, so a retry asks for the same page
     * again.
     */
    private int currentPage = 1;
    /**
     * Backing list shared with the adapter by reference. Pages are appended to it, and it is
     * emptied on every reload; the adapter is notified after each change.
     */
    private ArrayList<ExamMyHistoryEntity.EntityBean> examHistoryData;
    private ExamHistoricalAdapter examHistoricalAdapter;
    /**
     * True means no further pages. applyResult sets it and getExamHistoryAgain clears it; while it
     * is true, load-more is refused.
     */
    private boolean isLoadMore;
    /**
     * Same instance that getPresenter returns. initView calls attachView on it, so getPresenter
     * must already have been called when initView runs.
     */
    private ExamMyHistoryPresenter examMyHistoryPresenter;

    //类型和排序
    private int type;
    /**
     * Category filter and sort code chosen in the two popups. For each, 0 means nothing chosen and
     * the header shows its default label. Both are sent with every page request.
     */
    private int order;

    private ExamOrderPop examOrderPop; //排序
    private ExamTypePop examTypePop; //分类

    //动画
    private RotateAnimation showArrowAnima, dismissArrowAnima;

    //试卷解析
    private int examType;//考试类型
    /**
     * These keep the tapped row's values from the moment the report is requested until
     * showExamAnalysisData receives it. recordId changes only for evaluation reports.
     */
    private boolean isEval;//是否是评估
    private int recordId;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_history_stateView);
    }

    @Override
    public ExamMyHistoryPresenter getPresenter() {
        // Builds a new presenter on every call and also stores it in the field that the rest of
        // the class uses.
        examMyHistoryPresenter = new ExamMyHistoryPresenter(this);
        return examMyHistoryPresenter;
    }

    @Override
    protected void initView() {
        examMyHistoryPresenter.attachView(this, this);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        examHistoryRefresh.setRefreshViewHolder(refreshViewHolder);
        //设置刷新的监听
        examHistoryRefresh.setDelegate(this);
        examHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Only shows the loading state here; the first request is sent by onResume.
        showLoadingView();

        // Each builder returns early if its animation already exists, so the two animations are
        // created once and reused by both headers.
        buildShowArrowAnima();
        buildDismissArrowAnima();

        //建立排序pop
        examOrderPop = new ExamOrderPop(this);
        // Stores the sort code and sets the header text: 0 restores the default label, and 1 to 4
        // map to the strings order2 to order5 (order 3 shows order4). Any other code leaves the
        // previous label. The list then reloads from page 1.
        examOrderPop.setOnSortClickListener(order -> {
            this.order = order;
            switch (order) {
                case 0:
                    examHistoryOrderTv.setText("排序");
                    break;
                case 1:
                    examHistoryOrderTv.setText(getResources().getString(R.string.order2));
                    break;
                case 2:
                    examHistoryOrderTv.setText(getResources().getString(R.string.order3));
                    break;
                case 3:
                    examHistoryOrderTv.setText(getResources().getString(R.string.order4));
                    break;
                case 4:
                    examHistoryOrderTv.setText(getResources().getString(R.string.order5));
                    break;
            }
            getExamHistoryAgain();
        });
        // onBeforeDismiss starts turning the arrow back while the popup closes. onDismiss then
        // restores the grey text and the plain arrow that startShowArrowAnima had replaced with
        // the blue one.
        examOrderPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public boolean onBeforeDismiss() {
                startDismissArrowAnima(examHistoryOrderArrow);
                return super.onBeforeDismiss();
            }

            @Override
            public void onDismiss() {
                examHistoryOrderTv.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                examHistoryOrderArrow.setBackgroundResource(R.drawable.down_arrow);
            }
        });
        //建立分类pop
        examTypePop = new ExamTypePop(this);
        // A category of 0 restores the default label; any other category shows the title the popup
        // passed. Either choice reloads from page 1.
        examTypePop.setOnTypeClickListener((type, title) -> {
            this.type = type;
            if (type == 0) {
                examHistoryTypeTv.setText("分类");
            } else {
                examHistoryTypeTv.setText(title);
            }
            getExamHistoryAgain();
        });
        examTypePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public boolean onBeforeDismiss() {
                startDismissArrowAnima(examHistoryTypeImg);
                return super.onBeforeDismiss();
            }

            @Override
            public void onDismiss() {
                examHistoryTypeTv.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                examHistoryTypeImg.setBackgroundResource(R.drawable.down_arrow);
            }
        });
    }

    @Override
    protected void initData() {
        // Keeps the same list instance and only empties it if it already holds rows, then builds a
        // new adapter over it.
        if (examHistoryData == null) {
            examHistoryData = new ArrayList<>();
        }
        if (examHistoryData.size() > 0) {
            examHistoryData.clear();
        }
        examHistoricalAdapter = new ExamHistoricalAdapter(R.layout.iitem_exam_historical, examHistoryData);
        // With false, the adapter's item animation plays every time an item appears, not only the
        // first time.
        examHistoricalAdapter.isFirstOnly(false);
        examHistoricalAdapter.setOnChildBtnClickListener(this);
        examHistoryRecyclerView.setAdapter(examHistoricalAdapter);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_my_history;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so a return from an exam or analysis screen shows
        // current results. This is also the first request for the screen.
        getExamHistoryAgain();
    }

    @Override
    public void showDataSuccess(ExamMyHistoryEntity data) {
        // Appends the page instead of replacing the rows; refreshes have already emptied the list.
        // Both end calls are made so that whichever indicator is running stops.
        List<ExamMyHistoryEntity.EntityBean> list = data.getEntity().getList();
        examHistoryData.addAll(list);
        examHistoricalAdapter.notifyDataSetChanged();
        examHistoryRefresh.endRefreshing();
        examHistoryRefresh.endLoadingMore();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void applyResult() {
        // Marks the end of the data, then stops both indicators.
        isLoadMore = true;
        examHistoryRefresh.endRefreshing();
        examHistoryRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String errorMsg) {
        showShortToast(errorMsg);
        // The page number is rolled back only when the failure came from a load-more. For example,
        // if page 3 fails, currentPage returns to 2 and the next load-more asks for 3 again.
        if (examHistoryRefresh.isLoadingMore()) {
            currentPage--;
        }
        examHistoryRefresh.endRefreshing();
        examHistoryRefresh.endLoadingMore();
    }

    @OnClick(R.id.exam_history_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getExamHistoryAgain();
    }

    /**
     * 从第一页重新获取考试历史数据
     */
    private void getExamHistoryAgain() {
        // Resets the page, clears the rows and notifies the adapter so old rows disappear at once,
        // then requests page 1 and clears the end-of-data flag. The null check skips clearing when
        // the list does not exist yet.
        currentPage = 1;
        if (examHistoryData != null) {
            examHistoryData.clear();
            examHistoricalAdapter.notifyDataSetChanged();
        }
        examMyHistoryPresenter.getExamHistory(String.valueOf(currentPage), order, type);
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the load-more. Returning true lets the layout show its loading
        // state until showDataSuccess or showDataError ends it.
        if (isLoadMore) {
            SnackbarUtil.ShortSnackbar(examHistoryRecyclerView, "没有更多数据了", 1).show();
            return false;
        } else {
            currentPage++;
            examMyHistoryPresenter.getExamHistory(String.valueOf(currentPage), order, type);
            return true;
        }

    }

    @Override
    public void onChildBtnClick(int position, ExamMyHistoryEntity.EntityBean item) {
        // position here is a button index passed by the adapter, not a row index. 0 opens the exam
        // by the row's id. 1 asks the presenter to start it again, and the answer arrives in
        // showExam. 2 and 3 both request the report, and only 3 also saves recordId for the
        // evaluation view.
        switch (position) {
            case 0:
                ExamBeginAcitivity.start(this, item.getId());
                break;
            case 1://再答一次
                mPresenter.startAgainExam(String.valueOf(item.getId()));
                break;
            case 2://试卷解析
                examMyHistoryPresenter.getExamReport(String.valueOf(item.getId()));
                examType = item.getType();
                isEval = false;
                break;
            case 3://评估报告
                isEval = true;
                recordId = item.getId();
                examMyHistoryPresenter.getExamReport(String.valueOf(item.getId()));
                examType = item.getType();
                break;
        }
    }

    @Override
    public void showExamAnalysisData(QuestionContentEntity data) {
        // The bundle always carries the report and examType. An evaluation adds the eval flag and
        // record id; otherwise HISTORY_TO_ANALYSIS marks that the screen was opened from this
        // list.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.EXAM_REPORT_TO_ANALYSIS, data);
        bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
        if (isEval) {
            bundle.putBoolean(Constant.EXAM_EVAL_KEY, true);
            bundle.putInt(Constant.EXAM_RECORD_ID, recordId);
            startActivity(ExamAnalysisActivity.class, bundle);
        } else {
            bundle.putBoolean(Constant.HISTORY_TO_ANALYSIS, true);
            startActivity(ExamAnalysisActivity.class, bundle);
        }

    }

    @Override
    public void showExam(ExamPracticeEntity data) {
        // Opens the exam with the record id returned by the presenter, not the row's own id.
        ExamBeginAcitivity.start(this, data.getExamRecordId());
    }

    private void buildShowArrowAnima() {//构建箭头动画
        if (showArrowAnima != null) {
            return;
        }
        // Rotates from 0 to 180 degrees around the image centre (half its own width and height),
        // flipping the arrow while a popup is open. The dismiss animation runs the same turn back
        // from 180 to 0.
        showArrowAnima = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 动画的执行时间
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        // 保持动画结束时的状态
        showArrowAnima.setFillAfter(true);
    }

    private void buildDismissArrowAnima() {//构建箭头动画
        if (dismissArrowAnima != null) {
            return;
        }
        dismissArrowAnima = new RotateAnimation(180, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 动画的执行时间
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        // 保持动画结束时的状态
        dismissArrowAnima.setFillAfter(true);
    }

    /**
     * 根据动画逻辑进行启动或停止动画
     */
    private void startShowArrowAnima(ImageView examImageView, TextView examTextView) {
        // 在开始动画之间需要停止先前的动画
        if (examImageView == null) return;
        examImageView.clearAnimation();
        examImageView.startAnimation(showArrowAnima);
        // Switches the header to blue text and a blue arrow; the popup's onDismiss later restores
        // both.
        examTextView.setTextColor(getResources().getColor(R.color.col_3e83e5));
        examImageView.setBackgroundResource(R.drawable.down_arrow_bule);
    }

    private void startDismissArrowAnima(ImageView examImageView) {
        // 在开始动画之间需要停止先前的动画
        if (examImageView == null) return;
        examImageView.clearAnimation();
        examImageView.startAnimation(dismissArrowAnima);
    }

    @OnClick({R.id.exam_history_order_layout, R.id.exam_history_type_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_history_order_layout://排序
                // Starts the animation only if the popup is not already open, so a second tap does
                // not flip the arrow again. The popup is still shown, anchored below the title's
                // bottom line.
                if (!examOrderPop.isShowing()) {
                    startShowArrowAnima(examHistoryOrderArrow, examHistoryOrderTv);
                }
                examOrderPop.showPopupWindow(examHistoryTitleBottomLine);
                break;
            case R.id.exam_history_type_layout://分类
                if (!examTypePop.isShowing()) {
                    startShowArrowAnima(examHistoryTypeImg, examHistoryTypeTv);
                }
                examTypePop.showPopupWindow(examHistoryTitleBottomLine);
                break;
        }
    }
}
