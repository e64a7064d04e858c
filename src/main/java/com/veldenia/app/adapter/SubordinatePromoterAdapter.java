/*
 * Fills a row for one subordinate agent with the agent's name, customer count, creation time and
 * income total, with a plus sign before the total.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.AgentUserListBean;

import java.util.List;

public class SubordinatePromoterAdapter extends BaseQuickAdapter<AgentUserListBean.AgentUserBean, BaseViewHolder> {

    public SubordinatePromoterAdapter(@LayoutRes int layoutResId, @Nullable List<AgentUserListBean.AgentUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentUserListBean.AgentUserBean item) {
        // The count passes through String.valueOf so that the text overload of setText is used
        // rather than the one that takes a resource id. The income total is read from the nested
        // agent-income object, so that object must be present.
        helper.setText(R.id.agent_name, item.getAgentUserName()).setText(R.id.agent_num, String.valueOf(item.getCustomerNum()))
                .setText(R.id.income_date, item.getCreateTime()).setText(R.id.income_price, "+" + item.getAgentIncome().getIncomeSumPrice());
    }
}
