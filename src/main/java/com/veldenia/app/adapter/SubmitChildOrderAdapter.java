/*
 * Fills a row for one sub-order with its price and shop name. The price becomes text through
 * String.valueOf, so it appears exactly as Java prints the number, with no currency sign or
 * formatting.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.MyOrderEntity;

import java.util.List;

public class SubmitChildOrderAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean, BaseViewHolder> {

    public SubmitChildOrderAdapter(@LayoutRes int layoutResId, @Nullable List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean item) {
        /**
         * 子单价格
         */
        helper.setText(R.id.commodity_price, String.valueOf(item.getPrice()));
        item.getShopType();

        // The shop name is shown as given, with no fallback.
        helper.setText(R.id.commodity_name, item.getShopName());
    }
}
