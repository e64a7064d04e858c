/*
 * Binds follow-up entries of a question, each holding an optional added question and an optional
 * added answer. Each section's layout is shown only when that section has text, and is set to GONE
 * otherwise.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.QuestionTeacherDetailEntity;

import java.util.List;

public class QuestionAskjListAdapter extends BaseQuickAdapter<QuestionTeacherDetailEntity.EntityBean.QaAddListBean, BaseViewHolder> {


    public QuestionAskjListAdapter(@LayoutRes int layoutResId, @Nullable List<QuestionTeacherDetailEntity.EntityBean.QaAddListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(final BaseViewHolder helper, QuestionTeacherDetailEntity.EntityBean.QaAddListBean item) {
        if (TextUtils.isEmpty(item.getAddContext())){
            helper.setGone(R.id.add_context_layout,false);
        }else {
            helper.setGone(R.id.add_context_layout,true);
            helper.setText(R.id.add_context,item.getAddContext());
        }
        // The literal string "null" counts as empty too, so an answer sent as that text hides the
        // answer section.
        if (TextUtils.isEmpty(item.getAddAnswer())||"null".equals(item.getAddAnswer())){
            helper.setGone(R.id.add_answer_layout,false);
        }else {
            helper.setGone(R.id.add_answer_layout,true);
            // Prefixing "" turns the answer value into a String for setText.
            helper.setText(R.id.add_answer,""+item.getAddAnswer());
        }
    }
}
