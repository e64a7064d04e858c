/*
 * Toolbar that builds its two children in code. An image sits at the left edge with 12dp padding
 * on every side, and a title is centred in the whole bar; both span the bar's height. Nothing is
 * shown on them until a Builder wrapping an existing toolbar sets the title, icon and click
 * listener. Each builder call returns the builder for chaining.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar with a left image button and a centred title, set up through its Builder.
 */
public class SimpleToolbar extends RelativeLayout {
    private final ImageView leftImg;
    private final TextView title;

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12dp to pixels for the screen density, e.g. 24 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftImg = new ImageView(context);
        leftImg.setPadding(padding, padding, padding, padding);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftImg, leftParams);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        // Size in sp, so it follows the user's font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centring in the parent, rather than placing the title after the image, keeps it in the
        // middle of the bar whatever the image width.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);
    }

    public static class Builder {
        private final SimpleToolbar toolbar;

        public Builder(SimpleToolbar toolbar) {
            // The builder changes the given toolbar directly and creates no view of its own.
            this.toolbar = toolbar;
        }

        public Builder setTitle(String title) {
            toolbar.title.setText(title);
            return this;
        }

        public Builder setLeftImg(int resId) {
            toolbar.leftImg.setImageResource(resId);
            return this;
        }

        public Builder setLeftImgListerner(View.OnClickListener listener) {
            toolbar.leftImg.setOnClickListener(listener);
            return this;
        }
    }
}
