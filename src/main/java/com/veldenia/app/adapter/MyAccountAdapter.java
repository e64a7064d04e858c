/*
 * Binds each account record's description, creation time and signed amount to its row.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.MyAccountListEntity;

import java.util.List;

/**
 * Balance changes: what it was, when, and the signed amount (income with "+").
 */
public class MyAccountAdapter extends BaseQuickAdapter<MyAccountListEntity.EntityBean.ListBean, BaseViewHolder> {

    public MyAccountAdapter(int layoutResId, @Nullable List<MyAccountListEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAccountListEntity.EntityBean.ListBean item) {
        // Only amounts above zero get "+"; negatives keep their own minus and zero shows bare, so
        // 12.5 shows as "+12.5" and -3.0 as "-3.0".
        double amount = item.getTrxAmount();
        helper.setText(R.id.account_item_description, item.getDescription())
                .setText(R.id.account_item_time, item.getCreateTime())
                .setText(R.id.account_item_amount, (amount > 0 ? "+" : "") + amount);
    }
}
