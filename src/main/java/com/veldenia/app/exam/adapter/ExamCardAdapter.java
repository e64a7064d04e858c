/*
 * Renders an answer-card grid in sections. Header rows show a question type name. Each item row
 * shows a question's number in a round badge whose colors show whether that question is finished.
 */
package com.veldenia.app.exam.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.entity.ExamCardEntity;
import com.veldenia.app.exam.entity.ExamCardSection;

import java.util.List;

/**
 * 答题卡
 */
public class ExamCardAdapter extends BaseSectionQuickAdapter<ExamCardSection, BaseViewHolder> {


    public ExamCardAdapter(int sectionHeadResId, int layoutResId, List<ExamCardSection> data) {
        super(sectionHeadResId, layoutResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final ExamCardSection item) {
        // Any earlier click listener on the header view is removed on each bind.
        helper.setText(R.id.exam_card_typeName, item.header).getView(R.id.exam_card_head).setOnClickListener(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamCardSection item) {
          ExamCardEntity card = item.t;
            // getTrueIndex is converted with String.valueOf so setText receives text and does not
            // treat the int as a string resource id.
            helper.setText(R.id.exma_card_option,String.valueOf(card.getTrueIndex()));
            // Both branches set text color and background, so a recycled row never keeps the other
            // state's look.
            if(card.isFinish()){
                helper.setTextColor(R.id.exma_card_option, Color.parseColor("#ffffff"));
                helper.setBackgroundRes(R.id.exma_card_option,R.drawable.oval_line_blue_select);
            }else{
                helper.setTextColor(R.id.exma_card_option, Color.parseColor("#3e83e5"));
                helper.setBackgroundRes(R.id.exma_card_option,R.drawable.oval_line_option_gray);
            }
    }
}
