/*
 * Binds each recommended article to a row with title, creation time, click count and a large
 * mobile image loaded through GlideUtil, and hides the row's headline view.
 */
package com.veldenia.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.InformationListEntity;
import com.veldenia.app.util.GlideUtil;

import java.util.List;

public class InformationDetailsAdapter extends BaseQuickAdapter<InformationListEntity.EntityBean.RecommendListBean, BaseViewHolder> {

    public InformationDetailsAdapter(int layoutId, List<InformationListEntity.EntityBean.RecommendListBean> list) {
        super(layoutId, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, InformationListEntity.EntityBean.RecommendListBean item) {
        TextView tv_headline = helper.getView(R.id.tv_headline);
        // Hidden on every bind, so rows from this adapter never show a headline.
        tv_headline.setVisibility(View.GONE);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The click count is followed directly by the word 浏览 with no space, so 120 gives "120浏览".
        helper.setText(R.id.tv_count, item.getClickNum() + "浏览");
        ImageView iv_image = helper.getView(R.id.iv_image);
        String large = item.getImageMap().getMobileUrlMap().getLarge();
        GlideUtil.loadCourseImage(large, iv_image);
    }
}
