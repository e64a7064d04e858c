package com.veldenia.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldenia.app.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * A list of labels over a dimmed background (pop_choice): a drop-down under a title bar
 * (showPopupWindow(anchor)), or a sheet at the bottom of the screen with a cancel row. A tap on a
 * label reports its index through onChoose and closes the popup; a tap on the background or on
 * cancel only closes it.
 */
abstract class ChoicePop extends BasePopupWindow {

    ChoicePop(Context context, boolean bottom, CharSequence... labels) {
        super(context);
        LinearLayout list = (LinearLayout) findViewById(R.id.choice_list);
        if (bottom) {
            ((FrameLayout.LayoutParams) list.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            addRow(list, labels[i]).setOnClickListener(v -> {
                onChoose(index);
                dismiss();
            });
        }
        if (bottom) {
            addRow(list, "取消").setOnClickListener(v -> dismiss());
        }
    }

    private View addRow(LinearLayout list, CharSequence label) {
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.pop_choice_item, list, false);
        row.setText(label);
        list.addView(row);
        return row;
    }

    /** index is the position of the tapped label in the constructor's labels. */
    protected abstract void onChoose(int index);

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_choice);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.choice_list);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.choice_dim);
    }

    @Override
    protected Animation initShowAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        return animation;
    }
}
