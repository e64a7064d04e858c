/*
 * Draws one numbered circle per answered question in an exam report. Its background is chosen from
 * whether the answer was right and how the user's score compares with the question's full score.
 */
package com.veldenia.app.exam.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.entity.ExamReportQuestionEntity;

import java.util.List;

public class ExamReportAdapter extends BaseQuickAdapter<ExamReportQuestionEntity,BaseViewHolder> {


    public ExamReportAdapter(@LayoutRes int layoutResId, @Nullable List<ExamReportQuestionEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ExamReportQuestionEntity item) {
        TextView optionText = helper.getView(R.id.exma_report_option);
        // Numbers are the 1-based adapter position, so the first question shows 1.
        optionText.setText(String.valueOf(helper.getAdapterPosition() + 1));

        // Right with full marks is green, wrong with zero is red, and right with part marks (for
        // example 3 of 5) is the half-circle. Any other mix, such as right with 0 points, clears
        // the background, which also resets recycled views.
        if (item.isRight()&&item.getScore()==item.getUserScore()) {
            //答对了
            optionText.setBackground(mContext.getResources().getDrawable(R.drawable.oval_line_green_select));
        }else if(!item.isRight()&&item.getUserScore()==0){
            optionText.setBackground(mContext.getResources().getDrawable(R.drawable.oval_line_red_select));
        } else if (item.isRight()&&item.getUserScore()>0&&item.getUserScore()<item.getScore()){
            optionText.setBackgroundResource(R.drawable.semicircle);
        } else {
            optionText.setBackground(null);
        }

    }
}
