package com.veldenia.app.widget;

import android.content.Context;

import com.veldenia.app.R;

/**
 * Bottom sheet of the gender labels sex_0, sex_1 and sex_2. The chosen code (0, 1 or 2) goes to
 * OnSexClickListener.
 */
public class ChangeSexPop extends ChoicePop {
    private OnSexClickListener onSexClickListener;

    public ChangeSexPop(Context context) {
        super(context, true, context.getString(R.string.sex_0), context.getString(R.string.sex_1), context.getString(R.string.sex_2));
    }

    public void setOnSexClickListener(OnSexClickListener onSexClickListener) {
        this.onSexClickListener = onSexClickListener;
    }

    public interface OnSexClickListener {
        void onSexClick(int which);
    }

    @Override
    protected void onChoose(int index) {
        onSexClickListener.onSexClick(index);
    }
}
