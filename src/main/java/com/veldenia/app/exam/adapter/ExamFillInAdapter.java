/*
 * Lists the blanks of a fill-in question as editable rows and reports the combined answer over
 * EventBus. When a row's EditText loses focus, its text is saved into that row's entity. All
 * blanks in the list are then joined with '@' in list order, and the string is posted as a
 * sub-question answer or as a normal answer, depending on setIsSub. Both messages carry index
 * minus one as the position, and the sub message also carries questionNum as its key.
 */
package com.veldenia.app.exam.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.entity.ExamNormalAnswerMessage;
import com.veldenia.app.exam.entity.ExamSubAnswerMessage;
import com.veldenia.app.exam.entity.FillInEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 快速答题填空题适配器
 */
public class ExamFillInAdapter extends BaseQuickAdapter<FillInEntity,BaseViewHolder> {

    /**
     * Chooses which message type the focus listener posts; it stays false until setIsSub is
     * called.
     */
    private boolean isSub;
    private final List<FillInEntity> data;
    private final int questionNum;
    private final int index;

    public ExamFillInAdapter(@LayoutRes int layoutResId, @Nullable List<FillInEntity> data, int index, int questionNum) {
        super(layoutResId, data);
       this.data = data;
       this.questionNum = questionNum;
        this.index = index;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FillInEntity item) {
        helper.setText(R.id.exam_fill_num,item.getQuestionNum());
        helper.setText(R.id.exam_fill_edit,item.getQuestionContent());

        final EditText view = helper.getView(R.id.exam_fill_edit);
        // Tags the EditText with the position it was bound at. The listener acts only while the
        // holder's current adapter position still equals this tagged value.
        view.setTag(helper.getAdapterPosition());
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if(((Integer)view.getTag()) == helper.getAdapterPosition()){
                if(!hasFocus){//丢失焦点
                    if(data!=null){
                        item.setQuestionContent(view.getText().toString());
                        // Example: blanks with contents "a", "" and "c" give "a@@c", and a single
                        // blank gives its text with no separator.
                        StringBuilder sb = new StringBuilder("");
                        for (int i=0;i < data.size();i++){
                            if(i != data.size()-1){
                                sb.append(data.get(i).getQuestionContent()+"@");// @号隔断字符串
                            }else{
                                sb.append(data.get(i).getQuestionContent());
                            }
                        }
                        if(isSub){//小问作答
                            ExamSubAnswerMessage examSubAnswerMessage = new ExamSubAnswerMessage();
                            // The position is index minus one, so index 3 is posted as position 2.
                            examSubAnswerMessage.position = index-1;
                            examSubAnswerMessage.subKey = questionNum;
                            examSubAnswerMessage.subAnswer = sb.toString();
                            EventBus.getDefault().post(examSubAnswerMessage);
                        }else{
                            ExamNormalAnswerMessage examNormalAnswerMessage = new ExamNormalAnswerMessage();
                            examNormalAnswerMessage.position = index-1;
                            examNormalAnswerMessage.answer = sb.toString();
                            EventBus.getDefault().post(examNormalAnswerMessage);
                        }
                    }
                }
            }
        });
    }


    /**
     * 是否是小问
     * @param isSub true 是小问，false不是
     */
    public void setIsSub(boolean isSub) {
       this.isSub = isSub;
    }
}
