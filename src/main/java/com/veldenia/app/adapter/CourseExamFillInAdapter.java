package com.veldenia.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.entity.ExamCardEntity;
import com.veldenia.app.exam.entity.ExamMultiOptionEntity;
import com.veldenia.app.exam.entity.ExamSubAnswerMessage;
import com.veldenia.app.exam.entity.FillInEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The blanks of a course-exam fill-in question (or sub-question). When a blank loses focus the blanks are joined
 * with "@" (empty ones keep their place) and posted: for a whole question as ExamMultiOptionEntity (flag 103, the
 * answer store and card colour, finished once any blank is filled), for a sub-question as ExamSubAnswerMessage.
 */
public class CourseExamFillInAdapter extends BaseQuickAdapter<FillInEntity, BaseViewHolder> {

    private final int questionId;
    /** 1-based sub-question number, or -1 for a whole question. */
    private final int subKey;
    private final ExamCardEntity card;

    public CourseExamFillInAdapter(int layoutResId, @Nullable List<FillInEntity> data, int questionId, int subKey, ExamCardEntity card) {
        super(layoutResId, data);
        this.questionId = questionId;
        this.subKey = subKey;
        this.card = card;
    }

    @Override
    protected void convert(BaseViewHolder helper, FillInEntity item) {
        helper.setText(R.id.exam_fill_num, item.getQuestionNum())
                .setText(R.id.exam_fill_edit, item.getQuestionContent());
        EditText edit = helper.getView(R.id.exam_fill_edit);
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                item.setQuestionContent(edit.getText().toString());
                postAnswer();
            }
        });
    }

    private void postAnswer() {
        StringBuilder answer = new StringBuilder();
        boolean filled = false;
        for (int i = 0; i < mData.size(); i++) {
            String blank = mData.get(i).getQuestionContent();
            filled |= !TextUtils.isEmpty(blank);
            answer.append(i == 0 ? "" : "@").append(blank);
        }
        if (subKey < 0) {
            card.setFinish(filled);
            ExamMultiOptionEntity message = new ExamMultiOptionEntity();
            message.msgFlag = 103;
            message.questionId = questionId;
            message.optionsBeanCList = answer.toString();
            message.isFinish = filled;
            EventBus.getDefault().post(message);
        } else {
            ExamSubAnswerMessage message = new ExamSubAnswerMessage();
            message.position = card.getTrueIndex() - 1;
            message.subKey = subKey;
            message.subAnswer = answer.toString();
            EventBus.getDefault().post(message);
        }
    }
}
