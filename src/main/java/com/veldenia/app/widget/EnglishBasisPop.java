package com.veldenia.app.widget;

import android.content.Context;

/**
 * Bottom sheet of a child's English levels. The chosen level (1 to 5) goes to
 * OnEnglishBasisClickListener.
 */
public class EnglishBasisPop extends ChoicePop {
    /** Level n is LEVELS[n - 1]. */
    static final String[] LEVELS = {"完全没学过", "学过0-1年", "学过1-2年", "学过2-3年", "学过3年以上"};
    private OnEnglishBasisClickListener onEnglishBasisClickListener;

    public EnglishBasisPop(Context context) {
        super(context, true, LEVELS);
    }

    public void setOnSexClickListener(OnEnglishBasisClickListener onEnglishBasisClickListener) {
        this.onEnglishBasisClickListener = onEnglishBasisClickListener;
    }

    public interface OnEnglishBasisClickListener {
        void onEnglishBasisClick(int which);
    }

    @Override
    protected void onChoose(int index) {
        onEnglishBasisClickListener.onEnglishBasisClick(index + 1);
    }
}
