/*
 * Binds each settlement record to a list row: it shows or removes an under-review marker according
 * to the status, then fills in the cycle label, the creation time and the balance with a plus sign
 * in front.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.SettlementListEntity;

import java.util.List;

public class SettlenmentCenterAdapter extends BaseQuickAdapter<SettlementListEntity.EntityBean.SettlementListBean, BaseViewHolder> {

    public SettlenmentCenterAdapter(@LayoutRes int layoutResId, @Nullable List<SettlementListEntity.EntityBean.SettlementListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementListEntity.EntityBean.SettlementListBean item) {
        // Status 1 makes the under-review view visible and every other status sets it gone. Both
        // branches are needed because a recycled row keeps whatever state it was last given.
        if (item.getStatus() == 1) {
            helper.setGone(R.id.under_review, true);
        } else {
            helper.setGone(R.id.under_review, false);
        }
        // A cycle number of 3, for example, shows as 第3期.
        helper.setText(R.id.agent_name, "第" + item.getCycleNum() + "期").setText(R.id.income_date, item.getCreateTime())
                .setText(R.id.income_price, "+" + item.getBalancePrice());
    }
}
