/*
 * Binds each membership plan to its row, with the days and the price formatted by string
 * concatenation.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.UserMemberListEntity;

import java.util.List;

/**
 * Membership plans: title, length in days, price, and the check of the plan picked.
 */
public class MemberListAdapter extends BaseQuickAdapter<UserMemberListEntity.EntityBean, BaseViewHolder> {

    public MemberListAdapter(int layoutResId, @Nullable List<UserMemberListEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMemberListEntity.EntityBean item) {
        // The check box only mirrors the plan's isCheck flag and gets no listener here, so picking
        // a plan means changing the flags and redrawing.
        helper.setText(R.id.member_item_title, item.getTitle())
                .setText(R.id.member_item_days, item.getDays() + "天")
                .setText(R.id.member_item_price, "￥" + item.getPrice());
        ((CompoundButton) helper.getView(R.id.member_item_ckb)).setChecked(item.isCheck());
    }
}
