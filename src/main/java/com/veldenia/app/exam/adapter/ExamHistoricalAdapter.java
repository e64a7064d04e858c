/*
 * Binds the list of past exams. Each row gets a type icon, the exam name in a MixtureTextView, the
 * creation time, the question count and a set of visible action views. The visible actions are
 * chosen from the record's status and marking values. Taps on the four action buttons go to the
 * listener set with setOnChildBtnClickListener, as a code from 0 to 3 together with the row's
 * entity, so the hosting screen decides what each action does.
 */
package com.veldenia.app.exam.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.entity.ExamMyHistoryEntity;
import com.veldenia.app.exam.view.MixtureTextView;

import java.util.List;

/**
 * 历史考试记录
 */
public class ExamHistoricalAdapter extends BaseQuickAdapter<ExamMyHistoryEntity.EntityBean, BaseViewHolder> {
    /**
     * Row button callback: type 0 is continue, 1 is once again, 2 is look at analysis and 3 is go
     * on to evaluation, matching the button ids.
     */
    public interface OnChildBtnClickListener {
        void onChildBtnClick(int type, ExamMyHistoryEntity.EntityBean item);
    }

    /**
     * Set through setOnChildBtnClickListener. The click handlers call it directly, so it has to be
     * set before any row button is tapped.
     */
    private OnChildBtnClickListener listener;
    private final List<ExamMyHistoryEntity.EntityBean> data;

    public ExamHistoricalAdapter(@LayoutRes int layoutResId, @Nullable List<ExamMyHistoryEntity.EntityBean> data) {
        super(layoutResId, data);
          this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ExamMyHistoryEntity.EntityBean item) {

        MixtureTextView mixTv = helper.getView(R.id.id_mixtureTextview);
        ImageView testIcon = helper.getView(R.id.exam_historical_icon);
        // Types 1 to 4 each pick a flag drawable; any other type sets no background on the icon.
        switch (item.getType()) {
            case 1:
                testIcon.setBackgroundResource(R.drawable.exam_true_flag);
                break;
            case 2:
                testIcon.setBackgroundResource(R.drawable.exam_sites_flag);
                break;
            case 3:
                testIcon.setBackgroundResource(R.drawable.exam_error_test_flag);
                break;
            case 4:
                testIcon.setBackgroundResource(R.drawable.exam_free_group_flag);
                break;
            default:
                break;
        }
       mixTv.setText(item.getExamName());

        helper.setText(R.id.exam_history_date, item.getCreateTime())
                .setText(R.id.exam_history_questionNum, String.valueOf(item.getQuestionCount()));


        int status = item.getStatus();//考试状态
        int marking = item.getMarking();//判卷状态

        // setGone with true makes a view visible and with false makes it gone. Status 1 shows only
        // continue among the buttons, plus the not-marking view. Status 2 defers to marking. Any
        // other status changes no visibility, so views keep whatever state they last had.
        switch (status) {
            case 1://考试中...
                helper.setGone(R.id.exam_history_continue, true)
                        .setGone(R.id.exam_history_once_again, false)
                        .setGone(R.id.exam_history_look_analysis, false)
                        .setGone(R.id.exam_history_go_on_eval, false)
                        .setGone(R.id.exam_his_is_marking, false)
                        .setGone(R.id.exam_his_no_marking, true);
                break;
            case 2://考试完毕
                // Marking 1 shows only go-on-eval, and marking 2 shows once-again and
                // look-analysis; both also show the not-marking view. Marking 3 is handled below,
                // and other values change nothing. Example: status 2 with marking 2 hides continue
                // and go-on-eval.
                switch (marking) {
                    case 1://自评状态
                        helper.setGone(R.id.exam_history_continue, false)
                                .setGone(R.id.exam_history_once_again, false)
                                .setGone(R.id.exam_history_look_analysis, false)
                                .setGone(R.id.exam_history_go_on_eval, true)
                                .setGone(R.id.exam_his_is_marking, false)
                                .setGone(R.id.exam_his_no_marking, true);

                        break;
                    case 2://判卷完毕
                        helper.setGone(R.id.exam_history_continue, false)
                                .setGone(R.id.exam_history_once_again, true)
                                .setGone(R.id.exam_history_look_analysis, true)
                                .setGone(R.id.exam_history_go_on_eval, false)
                                .setGone(R.id.exam_his_is_marking, false)
                                .setGone(R.id.exam_his_no_marking, true);
                        break;
                    // Marking in progress: only the marking indicator is visible; the four
                    // buttons are hidden.
                    case 3://正在判卷...
                        helper.setGone(R.id.exam_history_continue, false)
                                .setGone(R.id.exam_history_once_again, false)
                                .setGone(R.id.exam_history_look_analysis, false)
                                .setGone(R.id.exam_history_go_on_eval, false)
                                .setGone(R.id.exam_his_is_marking, true)
                                .setGone(R.id.exam_his_no_marking, false);

                        break;
                    default:
                        break;
                }
                break;
            default:

                break;
        }

        //继续
        helper.getView(R.id.exam_history_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildBtnClick(0,item);
            }
        });
        //重新一次
        helper.getView(R.id.exam_history_once_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildBtnClick(1,item);
            }
        });

        //查看解析
        helper.getView(R.id.exam_history_look_analysis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildBtnClick(2,item);
            }
        });

        //去自评
        helper.getView(R.id.exam_history_go_on_eval).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildBtnClick(3,item);
            }
        });



    }

    public void setOnChildBtnClickListener(OnChildBtnClickListener listener) {
        this.listener = listener;
    }
}
