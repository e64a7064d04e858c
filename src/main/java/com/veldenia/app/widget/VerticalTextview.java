package com.veldenia.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * News ticker: shows the texts of its list one at a time, each for the still time, sliding the
 * next one in from below. A tap reports the position of the text shown.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private ArrayList<String> textList = new ArrayList<>();
    private int currentIndex = -1;
    private long stillTime;
    private OnItemClickListener onItemClickListener;
    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                currentIndex = (currentIndex + 1) % textList.size();
                // The next title goes into the child that showNext() brings in.
                ((TextView) getChildAt(1 - getDisplayedChild())).setText(textList.get(currentIndex));
                showNext();
            }
            postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setOnClickListener(v -> {
            if (onItemClickListener != null && currentIndex >= 0) {
                onItemClickListener.onItemClick(currentIndex);
            }
        });
    }

    @Override
    public View makeView() {
        TextView view = new TextView(getContext());
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    /** The texts to show, starting again from the first. */
    public void setTextList(ArrayList<String> textList) {
        this.textList = textList;
        currentIndex = -1;
    }

    /**
     * @param textSize in sp
     * @param padding  in px, on every side
     * @param colorRes a colour resource
     */
    public void setText(float textSize, int padding, int colorRes) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(getResources().getColor(colorRes));
        }
    }

    public void setTextStillTime(long stillTime) {
        this.stillTime = stillTime;
    }

    public void setAnimTime(long animTime) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        setInAnimation(in);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setOutAnimation(out);
    }

    /** Shows the first text at once after setTextList, otherwise the next one after the still time. */
    public void startAutoScroll() {
        removeCallbacks(showNext);
        if (currentIndex < 0) {
            showNext.run();
        } else {
            postDelayed(showNext, stillTime);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(showNext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
