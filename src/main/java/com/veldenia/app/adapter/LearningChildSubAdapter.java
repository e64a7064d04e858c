/*
 * Supplies one text tag per child subject to a flow layout through the flow-layout library's
 * TagAdapter, labelling each tag with the subject name.
 */
package com.veldenia.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldenia.app.R;
import com.veldenia.app.entity.AllChildSubjectEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class LearningChildSubAdapter extends TagAdapter<AllChildSubjectEntity.EntityBean> {

    private final TagFlowLayout flowLayout;

    public LearningChildSubAdapter(List<AllChildSubjectEntity.EntityBean> data, TagFlowLayout flowLayout) {
        super(data);
        this.flowLayout = flowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, AllChildSubjectEntity.EntityBean item) {
        // Reuses the guide subject tag layout and inflates against the stored flow layout with
        // attachToRoot false, leaving the library to add the view. The cast needs that layout's
        // root to be a TextView.
        final TextView tvView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_choose_lesson_tv, flowLayout, false);
        tvView.setText(item.getSubjectName());
        return tvView;
    }
}
