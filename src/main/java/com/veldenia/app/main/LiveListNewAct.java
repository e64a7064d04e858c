/*
 * Keeps the current filter in subjectId, title and orderType and sends it with a page number to
 * the presenter. Each filter change, refresh and retry goes through reload, which starts again at
 * page 1. The page taken from each response decides whether rows replace or extend the list, and
 * it is the base for the next load-more. Subject choices come from vocation data asked for at
 * start and again when the menu is opened without it.
 */
package com.veldenia.app.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.LiveListNewActContract;
import com.veldenia.app.entity.LiveCourseListEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.presenter.LiveListNewActPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.GlideUtil;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The live course timetable: live courses page by page, filtered by subject and title and sorted;
 * a course opens its live detail.
 */
public class LiveListNewAct extends BaseActivity<LiveListNewActPresenter, LiveCourseListEntity>
        implements LiveListNewActContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.live_list_search)
    EditText liveListSearch;
    @BindView(R.id.live_list_subject)
    TextView liveListSubject;
    @BindView(R.id.live_list_sort)
    TextView liveListSort;
    @BindView(R.id.live_list_refresh)
    BGARefreshLayout liveListRefresh;
    @BindView(R.id.live_list_recycler)
    RecyclerView liveListRecycler;

    /** orderType is the position in this list. */
    private static final String[] SORTS = {"默认排序", "开课时间", "最多人气"};

    /**
     * Assigned in getPresenter and attached to this activity in initView before any request.
     */
    private LiveListNewActPresenter liveListNewActPresenter;
    private BaseQuickAdapter<LiveCourseListEntity.EntityBean.ListBean, BaseViewHolder> adapter;
    /**
     * Subject tree kept from showVocationData; null until that arrives.
     */
    private VocationNewEntity vocation;
    /** Null while all subjects are shown. */
    private String subjectId;
    /**
     * Title filter; null after a search with an empty box.
     */
    private String title;
    private int orderType;
    /**
     * Page reported by the last successful response; reload sets it to 1 before asking.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_live_list_new;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.live_list_refresh);
    }

    @Override
    public LiveListNewActPresenter getPresenter() {
        liveListNewActPresenter = new LiveListNewActPresenter(this);
        return liveListNewActPresenter;
    }

    @Override
    protected void initView() {
        liveListNewActPresenter.attachView(this, this);
        liveListRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        liveListRefresh.setDelegate(this);
        liveListRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<LiveCourseListEntity.EntityBean.ListBean, BaseViewHolder>(R.layout.item_live_list_new, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, LiveCourseListEntity.EntityBean.ListBean item) {
                helper.setText(R.id.live_item_name, item.getCourseName());
                // Every link from getImageMap to getLarge must be non-null for the row to bind.
                GlideUtil.loadCourseImage(item.getImageMap().getMobileUrlMap().getLarge(), helper.getView(R.id.live_item_img));
            }
        };
        adapter.setOnItemClickListener(this);
        liveListRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Subjects and the first page are asked for at once; neither waits for the other.
        liveListNewActPresenter.getVocationData();
        reload();
    }

    private void reload() {
        page = 1;
        liveListNewActPresenter.getLiveCourseList(subjectId, title, orderType, page);
    }

    @Override
    public void showDataSuccess(LiveCourseListEntity data) {
        // page follows the server's pageNum, not the page asked for. Example: with page 2 shown,
        // load-more asks for 3; the response says 3, so page becomes 3 and its rows are appended.
        page = data.getEntity().getPageNum();
        if (data.getEntity().getPageNum() == 1) {
            adapter.setNewData(data.getEntity().getList());
        } else {
            adapter.addData(data.getEntity().getList());
        }
        endLoading();
    }

    @Override
    public void showVocationData(VocationNewEntity entity) {
        vocation = entity;
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
        // An error leaves page unchanged, so the next load-more asks for the same page.
        endLoading();
    }

    private void endLoading() {
        liveListRefresh.endRefreshing();
        liveListRefresh.endLoadingMore();
    }

    @OnClick({R.id.live_list_back, R.id.live_list_search_btn, R.id.live_list_subject, R.id.live_list_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_list_back:
                finish();
                break;
            case R.id.live_list_search_btn:
                String input = liveListSearch.getText().toString().trim();
                // Trimmed input; an empty box becomes null, so the search is sent with no title.
                title = TextUtils.isEmpty(input) ? null : input;
                reload();
                break;
            case R.id.live_list_subject:
                showSubjects();
                break;
            case R.id.live_list_sort:
                PopupMenu sorts = new PopupMenu(this, liveListSort);
                // Item id and order both equal the index, so the chosen id is the orderType and
                // also picks the label; the second entry gives orderType 1.
                for (int i = 0; i < SORTS.length; i++) {
                    sorts.getMenu().add(Menu.NONE, i, i, SORTS[i]);
                }
                sorts.setOnMenuItemClickListener(item -> {
                    orderType = item.getItemId();
                    liveListSort.setText(SORTS[orderType]);
                    reload();
                    return true;
                });
                sorts.show();
                break;
        }
    }

    /** Each top subject ("0" of the classification) with its child subjects; a child filters the list. */
    private void showSubjects() {
        // Without subject data the tap only asks for it again; the menu shows on a later tap once
        // it has arrived.
        if (vocation == null || vocation.getEntity() == null) {
            liveListNewActPresenter.getVocationData();
            return;
        }
        Map<String, List<VocationNewEntity.chilllBean>> tree = vocation.getEntity();
        PopupMenu menu = new PopupMenu(this, liveListSubject);
        // Id 0 is the all-subjects entry; the click handler maps it back to null.
        menu.getMenu().add(Menu.NONE, 0, 0, "全部科目");
        List<VocationNewEntity.chilllBean> tops = tree.get("0");
        // With no "0" list the menu holds only the all-subjects entry.
        for (VocationNewEntity.chilllBean top : tops == null ? new ArrayList<VocationNewEntity.chilllBean>() : tops) {
            // Children are keyed by the parent's id as text: a top subject with id 12 looks up
            // "12".
            List<VocationNewEntity.chilllBean> children = tree.get(String.valueOf(top.getId()));
            if (children == null || children.isEmpty()) {
                // A top subject with no children is chosen directly, by its own id.
                menu.getMenu().add(Menu.NONE, top.getId(), Menu.NONE, top.getSubjectName());
                continue;
            }
            // A parent with children becomes a submenu whose entries carry the child ids.
            SubMenu sub = menu.getMenu().addSubMenu(top.getSubjectName());
            for (VocationNewEntity.chilllBean child : children) {
                sub.add(Menu.NONE, child.getId(), Menu.NONE, child.getSubjectName());
            }
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.hasSubMenu()) {
                // A submenu header only opens its submenu; false leaves the filter as it was.
                return false;
            }
            subjectId = item.getItemId() == 0 ? null : String.valueOf(item.getItemId());
            liveListSubject.setText(item.getTitle());
            reload();
            return true;
        });
        menu.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveCourseListEntity.EntityBean.ListBean course = (LiveCourseListEntity.EntityBean.ListBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, course.getId());
        // Only the course id is passed to the live detail screen.
        startActivity(LiveDetailNewAct.class, bundle);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Always true, so the layout shows loading-more on each pull; the request keeps the
        // current filter and asks for the page after the last one received.
        liveListNewActPresenter.getLiveCourseList(subjectId, title, orderType, page + 1);
        return true;
    }

    @Override
    protected void reloadActivity() {
        reload();
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
