package com.veldenia.app.widget;

import android.content.Context;

import com.veldenia.app.R;

/**
 * Drop-down of the course list orders, labelled sort1 to sort4. The sort type sent to
 * OnSortClickListener is 1 and 2 for the time orders, 4 for sort3 and 3 for sort4 (the price
 * orders, as the course list maps them back to those labels).
 */
public class SortPop extends ChoicePop {
    private static final int[] SORT_TYPES = {1, 2, 4, 3};
    private OnSortClickListener onSortClickListener;

    public SortPop(Context context) {
        super(context, false, context.getString(R.string.sort1), context.getString(R.string.sort2),
                context.getString(R.string.sort3), context.getString(R.string.sort4));
    }

    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        this.onSortClickListener = onSortClickListener;
    }

    public interface OnSortClickListener {
        void onSortClick(int sortType);
    }

    @Override
    protected void onChoose(int index) {
        onSortClickListener.onSortClick(SORT_TYPES[index]);
    }
}
