/*
 * Binds each order to a row showing its number, a status label, a total summed from the prices of
 * its detail entries, and a nested vertical list of those entries drawn by
 * SubmitChildOrderAdapter. convert builds a new child adapter every time a row is bound. A tap on
 * any child row is passed on to the parent row view through performClick, so the outer list's item
 * click handling covers both.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.MyOrderEntity;

import java.util.List;

/**
 * Order rows: number, status, the items of the order (one row each) and their total. A tap on an item counts as
 * a tap on its order.
 */
public class MyOrderAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean, BaseViewHolder> {

    public MyOrderAdapter(int layoutResId, @Nullable List<MyOrderEntity.EntityBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.ListBean item) {
        List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> details = item.getOrderDetailsList();
        // The total starts at zero, so an order whose details are null shows a total of 0.0. For
        // example, prices 20.0 and 30.0 sum to 50.0, shown as "合计: ￥50.0".
        double total = 0;
        if (details != null) {
            for (MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean detail : details) {
                total += detail.getPrice();
            }
        }
        helper.setText(R.id.my_order_item_num, "订单号: " + item.getId())
                .setText(R.id.my_order_item_status, getStatusText(item.getOrderStatus()))
                .setText(R.id.my_order_item_total, "合计: ￥" + total);
        RecyclerView children = helper.getView(R.id.my_order_item_children);
        children.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the child list does not scroll on its own inside the outer
        // list.
        children.setNestedScrollingEnabled(false);
        SubmitChildOrderAdapter childAdapter = new SubmitChildOrderAdapter(R.layout.item_my_order_child, details);
        // Any tap on a child entry calls performClick on the whole order row, so the click is
        // handled as a tap on the order.
        childAdapter.setOnItemClickListener((adapter, view, position) -> helper.itemView.performClick());
        children.setAdapter(childAdapter);
    }

    /**
     * Maps INIT, SUCCESS and CANCEL to the unpaid, paid and cancelled labels; any other value,
     * including null, is returned as it is.
     */
    private static String getStatusText(String status) {
        if ("INIT".equals(status)) {
            return "待支付";
        } else if ("SUCCESS".equals(status)) {
            return "已支付";
        } else if ("CANCEL".equals(status)) {
            return "已取消";
        }
        return status;
    }
}
