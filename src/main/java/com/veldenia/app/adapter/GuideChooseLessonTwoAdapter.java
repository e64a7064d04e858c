/*
 * Supplies tag views for a flow layout of subject names through the flow-layout library's
 * TagAdapter. Each tag is inflated from one text layout and labelled with the subject name.
 */
package com.veldenia.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldenia.app.R;
import com.veldenia.app.entity.VocationNewEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class GuideChooseLessonTwoAdapter extends TagAdapter<VocationNewEntity.chilllBean> {

    private final TagFlowLayout flowLayout;

    public GuideChooseLessonTwoAdapter(List<VocationNewEntity.chilllBean> datas, TagFlowLayout flowLayout) {
        super(datas);
        this.flowLayout = flowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, VocationNewEntity.chilllBean item) {
        // Inflates against the stored flow layout rather than the parent argument, with
        // attachToRoot false so the library adds the view itself. The cast requires the layout's
        // root to be a TextView.
        final TextView tvView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_choose_lesson_tv, flowLayout, false);
        tvView.setText(item.getSubjectName());
        return tvView;
    }
}
