/*
 * Lays out a text as a StaticLayout whose first lines are indented by the width of the child
 * views, so the text flows beside and then below them. onMeasure finds the box that the visible
 * children take and turns its height into a count of lines. It then attaches a leading-margin span
 * for those lines and builds the layout. onDraw paints that layout inside the padding, and setText
 * triggers a new measure.
 */
package com.veldenia.app.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Text that flows around the views inside it: the child views (such as a flag icon) stay at the
 * top left, the first lines of the text start to their right, and the lines below them use the
 * full width.
 */
public class MixtureTextView extends RelativeLayout {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * Built in onMeasure and drawn in onDraw, so it exists only after a measure pass.
     */
    private StaticLayout textLayout;

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this line the text would not be drawn.
        setWillNotDraw(false);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // The layout depends on the text, so a new measure is needed, not only a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the children first; their measured sizes feed the box below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The space the children take at the top left, margins included.
        int childRight = 0;
        int childBottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children take no space and do not push the text aside.
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            childRight = Math.max(childRight, lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin);
            childBottom = Math.max(childBottom, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        int lineHeight = metrics.descent - metrics.ascent;
        int indentedLines = (childBottom + lineHeight - 1) / lineHeight;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ChildMargin(indentedLines, childRight), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The width is zero when the padding exceeds the measured width, since StaticLayout takes
        // no negative width.
        textLayout = new StaticLayout(spannable, textPaint, Math.max(width, 0), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Tall enough for the children or the text, whichever is taller, within what the parent
        // allows.
        int height = Math.max(childBottom, textLayout.getHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The layout was built for the width inside the padding, so it is drawn from the padded
        // corner.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        textLayout.draw(canvas);
        canvas.restore();
    }

    /** Indents the first lines by the children's width. */
    private static class ChildMargin implements LeadingMarginSpan.LeadingMarginSpan2 {
        private final int lines;
        private final int margin;

        ChildMargin(int lines, int margin) {
            this.lines = lines;
            this.margin = margin;
        }

        @Override
        public int getLeadingMarginLineCount() {
            return lines;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            // Lines within the count get the children's width as margin; later lines start at the
            // left edge.
            return first ? margin : 0;
        }

        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                      CharSequence text, int start, int end, boolean first, Layout layout) {
            // The margin is blank: the children are drawn there.
        }
    }
}
