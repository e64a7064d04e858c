/*
 * Sets each subject's name in its row; nothing else is bound, and clicks are left to the base
 * adapter's listeners.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.StudyNewMajorEntity;

import java.util.List;

/**
 * 选择方向: the subject names of the study home page's row.
 */
public class MainNewProjectAdapter extends BaseQuickAdapter<StudyNewMajorEntity.EntityBean.SubjectListBean, BaseViewHolder> {

    public MainNewProjectAdapter(Context context, int layoutResId, @Nullable List<StudyNewMajorEntity.EntityBean.SubjectListBean> data) {
        super(layoutResId, data);
        // The given context is stored in the base class's mContext field at construction.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewMajorEntity.EntityBean.SubjectListBean item) {
        helper.setText(R.id.main_new_type_name, item.getSubjectName());
    }
}
