/*
 * Shows the real exam papers as a list that the user narrows by paper type and year and orders by
 * popularity or price. Type and year go to the presenter with each load. The order is applied on
 * the phone to a copy of the last list received, so changing it needs no new request. Each answer
 * replaces papers before showSorted fills the adapter. Row clicks and row buttons enter, buy or
 * open a membership for a paper, and a guest is sent to log in instead.
 */
package com.veldenia.app.exam.acticity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.OpenMemberActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.exam.adapter.ExamRealTestAdapter;
import com.veldenia.app.exam.contract.ExamRealTopicContract;
import com.veldenia.app.exam.entity.ExamListEntity;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.presenter.ExamRealTopicPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Real exam papers of the user's subject: filtered by paper type and year, sorted on the phone;
 * a paper is bought, opened to members, or entered.
 */
public class ExamRealTopicTestActivity extends BaseActivity<ExamRealTopicPresenter, ExamListEntity>
        implements ExamRealTopicContract.View, BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.real_classification_text)
    TextView realClassificationText;
    @BindView(R.id.real_classification_image)
    ImageView realClassificationImage;
    @BindView(R.id.real_sort_text)
    TextView realSortText;
    @BindView(R.id.real_sort_image)
    ImageView realSortImage;
    @BindView(R.id.real_filter_text)
    TextView realFilterText;
    @BindView(R.id.real_filter_image)
    ImageView realFilterImage;
    @BindView(R.id.real_topic_recyclerView)
    RecyclerView realTopicRecyclerView;
    @BindView(R.id.exam_list_refresh)
    BGARefreshLayout examListRefresh;
    @BindView(R.id.real_exam_title_bottom_line)
    View realExamTitleBottomLine;
    @BindView(R.id.real_classification_layout)
    LinearLayout realClassificationLayout;
    @BindView(R.id.real_sort_layout)
    LinearLayout realSortLayout;
    @BindView(R.id.real_filter_layout)
    LinearLayout realFilterLayout;

    /**
     * The positions in these arrays are the values paperType and sort hold, so their order must
     * match loadPapers and showSorted: type 1 or 2 is sent as it is, sort 1 orders by use count
     * and sort 2 by price.
     */
    private static final String[] PAPER_TYPES = {"全部试卷", "历年真题", "模拟试卷"};
    private static final String[] SORTS = {"默认排序", "人气最高", "价格最低"};

    private ExamRealTopicPresenter examRealTopicPresenter;
    private ExamRealTestAdapter adapter;
    /**
     * The last list from the server, in the server's order. showSorted sorts a copy, so choosing
     * the default sort again brings that order back without a new load.
     */
    private final List<ExamListEntity.EntityBean.ListBean> papers = new ArrayList<>();
    /** Menu positions of the chosen paper type, sort and year; 0 is "all" / the server's order. */
    private int paperType;
    private int sort;
    /**
     * How many years back the filter reaches, counted so that 1 is the current year; loadPapers
     * and the filter menu's labels both follow this count.
     */
    private int yearsBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_real_topic_test;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_list_refresh);
    }

    @Override
    public ExamRealTopicPresenter getPresenter() {
        examRealTopicPresenter = new ExamRealTopicPresenter(this);
        return examRealTopicPresenter;
    }

    @Override
    protected void initView() {
        examRealTopicPresenter.attachView(this, this);
        examListRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(false));
        examListRefresh.setDelegate(this);
        realTopicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ExamRealTestAdapter(R.layout.item_exam_real_test, new ArrayList<>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        realTopicRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading view is shown only for this first load; later loads from refresh, restart or
        // reload keep the list on screen.
        showLoadingView();
        loadPapers();
    }

    /** Also after coming back from buying a paper or opening a membership. */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadPapers();
    }

    private void loadPapers() {
        // Position 0 sends null, meaning no year. Otherwise the year counts back from the current
        // year Y: yearsBack 1 gives Y and 4 gives Y - 3, which matches the labels built in
        // onViewClicked.
        String year = yearsBack == 0 ? null : String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - yearsBack + 1);
        // Type position 0 sends null; the others send their position as a string, so "1" for past
        // papers and "2" for mock papers.
        examRealTopicPresenter.getExamList(paperType == 0 ? null : String.valueOf(paperType), year);
    }

    @Override
    public void showDataSuccess(ExamListEntity data) {
        papers.clear();
        papers.addAll(data.getEntity().getList());
        // The new list is shown in the sort already chosen, so a reload does not reset the order.
        showSorted();
    }

    private void showSorted() {
        List<ExamListEntity.EntityBean.ListBean> shown = new ArrayList<>(papers);
        if (sort == 1) {
            // The paper with the larger use count comes first, so the most used paper leads the
            // list.
            Collections.sort(shown, (a, b) -> b.getUseCount() - a.getUseCount());
        } else if (sort == 2) {
            // Cheapest first. Collections.sort is stable, so papers of equal price keep the
            // server's order.
            Collections.sort(shown, Comparator.comparingDouble(ExamListEntity.EntityBean.ListBean::getPrice));
        }
        adapter.setNewData(shown);
    }

    @Override
    public void applyResult() {
        // Closes the pull-to-refresh header that onBGARefreshLayoutBeginRefreshing opened.
        examListRefresh.endRefreshing();
    }

    @OnClick({R.id.real_classification_layout, R.id.real_sort_layout, R.id.real_filter_layout, R.id.real_topic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.real_topic_back:
                finish();
                break;
            case R.id.real_classification_layout:
                // A new type changes what the server sends, so it starts a load; a new sort only
                // re-sorts the list already held.
                showMenu(PAPER_TYPES, item -> {
                    paperType = item;
                    realClassificationText.setText(PAPER_TYPES[item]);
                    loadPapers();
                });
                break;
            case R.id.real_sort_layout:
                showMenu(SORTS, item -> {
                    sort = item;
                    realSortText.setText(SORTS[item]);
                    showSorted();
                });
                break;
            case R.id.real_filter_layout:
                // The year labels are built at each click from the current year, in the same order
                // loadPapers counts yearsBack, so position 2 is last year.
                int year = Calendar.getInstance().get(Calendar.YEAR);
                String[] years = {"全部年份", year + "年", (year - 1) + "年", (year - 2) + "年", (year - 3) + "年"};
                showMenu(years, item -> {
                    yearsBack = item;
                    realFilterText.setText(years[item]);
                    loadPapers();
                });
                break;
        }
    }

    private interface OnChoose {
        void choose(int item);
    }

    /** The choices drop down under the title bar; the listener gets the chosen position. */
    private void showMenu(String[] choices, OnChoose onChoose) {
        // Anchored on the line under the title bar, so the menu opens below it whichever of the
        // three filters was tapped.
        PopupMenu menu = new PopupMenu(this, realExamTitleBottomLine);
        for (int i = 0; i < choices.length; i++) {
            // Each item's id is its position, which lets the listener hand back an index into
            // choices.
            menu.getMenu().add(Menu.NONE, i, i, choices[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            onChoose.choose(item.getItemId());
            return true;
        });
        menu.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExamListEntity.EntityBean.ListBean paper = (ExamListEntity.EntityBean.ListBean) adapter.getItem(position);
        // Bought and free papers have no button on their row: the row itself enters them.
        if (paper.getSale() == 1 && (paper.getExamBuyStatus().isBuy() || paper.getExamBuyStatus().isFree()) && loggedIn()) {
            // The second argument is true when the paper is not bought: a free paper not yet
            // bought passes true, and a bought paper passes false.
            examRealTopicPresenter.enterExam(String.valueOf(paper.getId()), !paper.getExamBuyStatus().isBuy());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every button needs a logged-in user, so a guest is sent to log in before the tapped
        // button is even looked at.
        if (!loggedIn()) {
            return;
        }
        ExamListEntity.EntityBean.ListBean paper = (ExamListEntity.EntityBean.ListBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.open_member:
                startActivity(OpenMemberActivity.class);
                break;
            case R.id.buy_now:
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXAM_TRUE_ID, paper.getId());
                bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_EXAM);
                startActivity(SubmitOrderActivity.class, bundle);
                break;
            case R.id.exam_now_in:
                // This button enters with false, the same as a bought paper entered from its row.
                examRealTopicPresenter.enterExam(String.valueOf(paper.getId()), false);
                break;
        }
    }

    /**
     * More than a check: for a guest it also opens the login screen with bundleHere before
     * returning false.
     */
    private boolean loggedIn() {
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return false;
        }
        return true;
    }

    @Override
    public void showExam(ExamPracticeEntity examPracticeEntity) {
        ExamBeginAcitivity.start(this, examPracticeEntity.getExamRecordId());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadPapers();
    }

    /** The papers come in one list: there is nothing more to load. */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    protected void reloadActivity() {
        loadPapers();
    }

    @Override
    public void setAdapter() {
    }
}
