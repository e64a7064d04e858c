/*
 * Binds each attached subject to a row showing its name and a fixed add-major icon.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.LearningEntity;

import java.util.List;

public class LearningHorSubChildAdapter extends BaseQuickAdapter<LearningEntity.EntityBean.AttachSubjectListBean, BaseViewHolder> {

    public LearningHorSubChildAdapter(@LayoutRes int layoutResId, @Nullable List<LearningEntity.EntityBean.AttachSubjectListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningEntity.EntityBean.AttachSubjectListBean item) {
        helper.setText(R.id.sub_name, item.getSubjectName());
        ImageView icon = helper.getView(R.id.icon);
        // Set as the background on every bind, so each row shows the same icon whatever the item.
        icon.setBackgroundResource(R.drawable.add_major_icon);
    }
}
