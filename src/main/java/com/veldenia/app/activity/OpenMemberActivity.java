/*
 * Lists membership plans fetched by MyMemberPresenter and lets the user pick one before going on
 * to SubmitOrderActivity. getPresenter creates the presenter. initView attaches it and sets up the
 * list adapter. initData shows the loading view and requests the list, and reloadActivity repeats
 * the request. showDataSuccess switches between an empty-state view and the list, onItemClick
 * stores the tapped plan's id, and the open button sends that id on. A Message whose what is 1104
 * finishes the screen.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.MemberListAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.MyMemberContract;
import com.veldenia.app.entity.UserMemberBuyRecord;
import com.veldenia.app.entity.UserMemberEntity;
import com.veldenia.app.entity.UserMemberListEntity;
import com.veldenia.app.presenter.MyMemberPresenter;
import com.veldenia.app.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenMemberActivity extends BaseActivity<MyMemberPresenter, UserMemberListEntity> implements MyMemberContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.open_now)
    Button open_now;
    @BindView(R.id.member_list_recyclerView)
    RecyclerView memberListRecyclerView;
    @BindView(R.id.no_record)
    RelativeLayout no_record;
    /**
     * The list that onItemClick clears the selection flags on. It starts empty and is replaced by
     * the fetched list on each non-empty result.
     */
    private List<UserMemberListEntity.EntityBean> mMemberDatas;

    private MemberListAdapter memberListAdapter;
    private MyMemberPresenter myMemberPresenter;
    /**
     * Id of the selected plan. Zero means nothing has been picked yet.
     */
    private int memberId;

    @Override
    public void applyResult() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.member_stateView);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void reloadActivity() {
        // Retry path: it repeats the request without calling showLoadingView.
        myMemberPresenter.queryUserMemberList();
    }

    @Override
    public MyMemberPresenter getPresenter() {
        // Builds a new presenter on each call and keeps it in the field that initView, initData
        // and reloadActivity use.
        myMemberPresenter = new MyMemberPresenter(this);
        return myMemberPresenter;
    }

    @Override
    protected void initView() {
        // Depends on myMemberPresenter having already been set by getPresenter.
        myMemberPresenter.attachView(this, this);
        memberListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (mMemberDatas == null) {
           mMemberDatas = new ArrayList<>();
        }
        // The adapter starts on the same list object as mMemberDatas.
        memberListAdapter = new MemberListAdapter(R.layout.item_member_list, mMemberDatas);
        memberListAdapter.setOnItemClickListener(this);
        memberListRecyclerView.setAdapter(memberListAdapter);
    }

    // Closes this screen once payment has succeeded
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message message) {
        // Only 1104, the code PaySuccessActivity posts, is handled. Any other what value is
        // ignored. ThreadMode.MAIN delivers the event on the main thread, where finish is called.
        switch (message.what) {
            case 1104:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        showLoadingView();
        myMemberPresenter.queryUserMemberList();
    }

    @Override
    public void showIsMember(UserMemberEntity userMemberEntity) {

    }

    @Override
    public void showDataSuccess(UserMemberListEntity data) {
//        为0则展示无数据提示图 不展示列表
        if (data.getEntity().size() == 0) {
            // With an empty result, the list and the open button are both hidden, so no plan can
            // be chosen.
            no_record.setVisibility(View.VISIBLE);
            memberListRecyclerView.setVisibility(View.GONE);
            open_now.setVisibility(View.GONE);
        } else {
            no_record.setVisibility(View.GONE);
            memberListRecyclerView.setVisibility(View.VISIBLE);
            open_now.setVisibility(View.VISIBLE);
            // Keeps mMemberDatas pointing at the list handed to setNewData, so the reset loop in
            // onItemClick runs over the fetched items.
            mMemberDatas=data.getEntity();
            memberListAdapter.setNewData(data.getEntity());
        }
    }

    @Override
    public void showDataError(String showMessage) {
        // A failed request only shows a toast. It does not switch to an error view.
        showShortToast(showMessage);
    }

    @OnClick({R.id.open_now, R.id.member_list_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_now:
                // memberId stays 0 until a row is tapped. Until then the button only shows a toast
                // and opens nothing.
                if (memberId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_MEMBER);
                    bundle.putInt(Constant.MEMBER_ID_KEY, memberId);
                    // SubmitOrderActivity gets the member order type together with the chosen plan
                    // id.
                    startActivity(SubmitOrderActivity.class, bundle);
                } else
                    showShortToast("请选择要开通的会员");
                break;
            case R.id.member_list_back:
                finish();
                break;
        }
    }

    @Override
    public void userMemberBuyRecordResult(UserMemberBuyRecord userMemberBuyRecord) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears every item's check flag and then checks the tapped one, so at most one plan is
        // checked. For example, tapping row 2 after row 0 unchecks row 0 and checks row 2. A full
        // refresh redraws both changed rows.
        for (UserMemberListEntity.EntityBean entityBean : mMemberDatas) {
            entityBean.setCheck(false);
        }
        UserMemberListEntity.EntityBean item = (UserMemberListEntity.EntityBean) adapter.getItem(position);
        // Each tap overwrites the id, so the last tapped plan is the one ordered.
        memberId=item.getId();
        item.setCheck(true);
        adapter.notifyDataSetChanged();
    }
}
