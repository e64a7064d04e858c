/*
 * Pages the message list through MyMsgPresenter.getMsgList. currentPage and isLastPage are shared
 * by the refresh delegate, showDataSuccess and applyResult. A refresh goes back to page 1 and
 * replaces the rows; loading more steps the page up and appends, and applyResult steps it back
 * when the further page was empty. Marking read changes the row locally before the server is told,
 * both for a tap and for the edit bar's action.
 */
package com.veldenia.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.MyMsgAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.MyMsgContract;
import com.veldenia.app.entity.MsgEntity;
import com.veldenia.app.fragment.PrivateMsgFragment;
import com.veldenia.app.fragment.SystemInformationFragment;
import com.veldenia.app.presenter.MyMsgPresenter;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;

/**
 * My messages, page by page. Tapping an unread message marks it read. In edit mode the bottom bar
 * offers "select all" and marking every selected message read (the API has no deletion). Tabs switch
 * between this list and the private and system message fragments (the API gives both the same list).
 */
public class MyMsgActivity extends BaseActivity<MyMsgPresenter, MsgEntity> implements MyMsgContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.register_title_back)
    ImageView registerTitleBack;
    @BindView(R.id.msg_edit_btn)
    TextView msgEditBtn;
    @BindView(R.id.msg_recyclerView)
    RecyclerView msgRecyclerView;
    @BindView(R.id.msg_refresh)
    BGARefreshLayout msgRefresh;
    @BindView(R.id.msg_ckb)
    CheckBox msgCkb;
    @BindView(R.id.msg_all_btn)
    RelativeLayout msgAllBtn;
    @BindView(R.id.msg_del)
    RelativeLayout msgDel;
    @BindView(R.id.msg_botoom)
    LinearLayout msgBotoom;

    private MyMsgPresenter myMsgPresenter;
    private MyMsgAdapter myMsgAdapter;
    /**
     * The 1-based page last asked for.
     */
    private int currentPage = 1;
    /**
     * Toggled only by the edit button's case; it shows or hides the bottom bar.
     */
    private boolean isEdit;
    /** Set when a further page came back empty (or failed): no more pages until a refresh. */
    private boolean isLastPage;

    @Override
    public MyMsgPresenter getPresenter() {
        myMsgPresenter = new MyMsgPresenter(this);
        return myMsgPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_msg;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.msg_stateView);
    }

    @Override
    protected void initView() {
        myMsgPresenter.attachView(this, this);
        msgRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        msgRefresh.setDelegate(this);
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        myMsgAdapter = new MyMsgAdapter(R.layout.item_my_msg, new ArrayList<>());
        myMsgAdapter.setOnItemClickListener(this);
        msgRecyclerView.setAdapter(myMsgAdapter);
        // The bottom bar stays hidden until edit mode is turned on.
        msgBotoom.setVisibility(View.GONE);
        // The first tab is this screen's own list (with edit mode), reloaded on return; the others show a fragment.
        ((RadioGroup) findViewById(R.id.msg_tabs)).setOnCheckedChangeListener((group, id) -> {
            boolean all = id == R.id.msg_tab_all;
            // Leaving the list tab while editing runs the edit toggle once, which hides the bar
            // and unchecks select-all.
            if (!all && isEdit) {
                onViewClicked(msgEditBtn);
            }
            msgEditBtn.setVisibility(all ? View.VISIBLE : View.GONE);
            // The list's state view and the fragment container are shown one at a time.
            findViewById(R.id.msg_stateView).setVisibility(all ? View.VISIBLE : View.GONE);
            findViewById(R.id.msg_fragment).setVisibility(all ? View.GONE : View.VISIBLE);
            if (all) {
                // Going back to the list tab reloads from page 1.
                reloadActivity();
            } else {
                // Each switch makes a new fragment that replaces the one shown before.
                getSupportFragmentManager().beginTransaction().replace(R.id.msg_fragment,
                        id == R.id.msg_tab_private ? new PrivateMsgFragment() : new SystemInformationFragment()).commit();
            }
        });
    }

    @Override
    protected void initData() {
        // currentPage is still 1 here.
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
    }

    @Override
    protected void reloadActivity() {
        // A reload is a refresh: page 1, with the last-page flag cleared.
        onBGARefreshLayoutBeginRefreshing(msgRefresh);
    }

    @Override
    public void showDataSuccess(MsgEntity data) {
        // Page 1 replaces the rows and later pages append. Both indicators are ended because
        // either a refresh or a load-more may be running.
        if (currentPage == 1) {
            myMsgAdapter.setNewData(data.getEntity().getList());
        } else {
            myMsgAdapter.addData(data.getEntity().getList());
        }
        msgRefresh.endRefreshing();
        msgRefresh.endLoadingMore();
    }

    /**
     * As in the message fragments, the presenter also sends "no_msg" (no messages: paging starts
     * over) and "update_list" (redraw) through this callback.
     */
    @Override
    public void showDataError(String info) {
        switch (info) {
            case "no_msg":
                // With no messages, paging starts over and the current rows are redrawn.
                currentPage = 1;
                myMsgAdapter.notifyDataSetChanged();
                break;
            case "update_list":
                myMsgAdapter.notifyDataSetChanged();
                break;
            default:
                showShortToast(info);
                break;
        }
    }

    /** The end of a load that brought no rows. */
    @Override
    public void applyResult() {
        msgRefresh.endRefreshing();
        msgRefresh.endLoadingMore();
        // For example, load-more on page 3 asks for 4; if it is empty the page goes back to 3 and
        // isLastPage blocks more loads until a refresh. An empty page 1 changes nothing.
        if (currentPage > 1) {
            currentPage--;
            isLastPage = true;
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        isLastPage = false;
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false starts no load, so the layout shows no loading indicator.
        if (isLastPage) {
            return false;
        }
        currentPage++;
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        markRead(position);
        // Redraws all rows after the local change.
        myMsgAdapter.notifyDataSetChanged();
    }

    /** An unread message (status 1) is drawn read at once and reported to the server. */
    private void markRead(int position) {
        MsgEntity.EntityBean.ListBean item = myMsgAdapter.getItem(position);
        // Rows without status 1, and positions with no item, are left as they are and cause no
        // request; -1 is the local read value.
        if (item != null && item.getStatus() == 1) {
            item.setStatus(-1);
            myMsgAdapter.setPosRead(position, true);
            myMsgPresenter.changeMsgStatus(String.valueOf(item.getId()));
        }
    }

    @OnClick({R.id.register_title_back, R.id.msg_edit_btn, R.id.msg_all_btn, R.id.msg_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                finish();
                break;
            case R.id.msg_edit_btn:
                // Every toggle unchecks select-all.
                isEdit = !isEdit;
                msgEditBtn.setText(isEdit ? "完成" : "编辑");
                msgBotoom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                msgCkb.setChecked(false);
                break;
            case R.id.msg_all_btn:
                // Only the checkbox flips; rows have no selection of their own.
                msgCkb.setChecked(!msgCkb.isChecked());
                break;
            case R.id.msg_del:
                // The action needs select-all to be checked.
                if (!msgCkb.isChecked()) {
                    showShortToast("请先选择消息");
                    return;
                }
                // Marks every loaded row that has status 1, with one server request each, then
                // leaves edit mode through the edit case.
                for (int i = 0; i < myMsgAdapter.getData().size(); i++) {
                    markRead(i);
                }
                myMsgAdapter.notifyDataSetChanged();
                onViewClicked(msgEditBtn);
                break;
        }
    }
}
