/*
 * Fills an income row with the payer's name, the course names, the time and the income with a plus
 * sign in front. Every field is blanked first so that a recycled row never keeps an earlier
 * record's text.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.veldenia.app.R;
import com.veldenia.app.entity.InComeListEntity;

import java.util.List;

public class TotalIncomeCenterAdapter extends BaseQuickAdapter<InComeListEntity.EntityBean, BaseViewHolder> {

    public TotalIncomeCenterAdapter(@LayoutRes int layoutResId, @Nullable List<InComeListEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InComeListEntity.EntityBean item) {
        // Any exception, such as a null user map or order, is only logged. Views set before the
        // throw keep their values, and later views stay empty.
        helper.setText(R.id.agent_name, "")
                .setText(R.id.course_name, "")
                .setText(R.id.income_date, "")
                .setText(R.id.income_price, "");
        try {
            // The payer is shown by nickname, or by mobile number when the nickname is empty. The
            // course names come from the linked order.
            helper.setText(R.id.agent_name, TextUtils.isEmpty(item.getUserMap().getNickname()) ? item.getUserMap().getMobile() : item.getUserMap().getNickname())
                    .setText(R.id.course_name, item.getOrder().getShopNames())
                    .setText(R.id.income_date, item.getCreateTime())
                    .setText(R.id.income_price, "+" + item.getIncomePrice());
        } catch (Exception e) {
            // Only the exception message is logged, at info level, and the row is neither removed
            // nor marked.
            Logger.i(e.getMessage());
        }


    }
}
