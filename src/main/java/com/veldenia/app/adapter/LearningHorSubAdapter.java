/*
 * Binds each top-level subject to a row that shows only its name.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.LearningEntity;

import java.util.List;

public class LearningHorSubAdapter extends BaseQuickAdapter<LearningEntity.EntityBean.SubjectListBean, BaseViewHolder> {

    /**
     * Rows use the layout the caller passes in, which must contain a sub_name text view for
     * convert to fill.
     */
    public LearningHorSubAdapter(@LayoutRes int layoutResId, @Nullable List<LearningEntity.EntityBean.SubjectListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningEntity.EntityBean.SubjectListBean item) {
        helper.setText(R.id.sub_name, item.getSubjectName());
    }
}
