package com.veldenia.app.widget;

import android.content.Context;

/**
 * Drop-down of the kinds of exam record: 0 all, 1 real papers, 2 knowledge-point practice, 3
 * wrong-question practice, 4 self-made papers. The kind and its label go to OnTypeClickListener.
 */
public class ExamTypePop extends ChoicePop {
    private static final String[] TYPES = {"全部", "真题考试", "考点练习", "错题练习", "自由组卷"};
    private OnTypeClickListener onTypeClickListener;

    public ExamTypePop(Context context) {
        super(context, false, TYPES);
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    public interface OnTypeClickListener {
        void onTypeClick(int type, String title);
    }

    @Override
    protected void onChoose(int index) {
        onTypeClickListener.onTypeClick(index, TYPES[index]);
    }
}
