package com.veldenia.app.widget;

import android.content.Context;

/**
 * Offers to go on with the last self-made paper. Going on is reported to OnRecordClickListener; the other button only closes the popup.
 */
public class GroupExamRecordPop extends ConfirmPop {
    private OnRecordClickListener onRecordClickListener;

    public GroupExamRecordPop(Context context) {
        super(context, "你有未完成的自由组卷，是否继续作答？", "继续作答", "重新组卷");
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    public interface OnRecordClickListener {
        void onRecordClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        if (confirmed) {
            onRecordClickListener.onRecordClick();
        }
    }
}
