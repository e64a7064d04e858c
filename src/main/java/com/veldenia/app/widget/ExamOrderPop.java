package com.veldenia.app.widget;

import android.content.Context;

import com.veldenia.app.R;

/**
 * Drop-down of the orders of the exam history: 0 the default order, 1 to 4 the orders named by
 * the strings order2 to order5. The chosen order goes to OnSortClickListener.
 */
public class ExamOrderPop extends ChoicePop {
    private OnSortClickListener onSortClickListener;

    public ExamOrderPop(Context context) {
        super(context, false, "默认排序", context.getString(R.string.order2), context.getString(R.string.order3),
                context.getString(R.string.order4), context.getString(R.string.order5));
    }

    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        this.onSortClickListener = onSortClickListener;
    }

    public interface OnSortClickListener {
        void onSortClick(int order);
    }

    @Override
    protected void onChoose(int index) {
        onSortClickListener.onSortClick(index);
    }
}
