/*
 * Builds one spannable text of replies, one reply per line, and turns taps on parts of it into
 * listener calls. setData rebuilds the whole text from the current settings. Each tappable part
 * gets a PartSpan that holds a Runnable calling the listener with that reply and its position.
 * onTouchEvent maps a lifted finger to a character offset and runs the span found there. If no
 * span is found, it calls onOtherClick instead.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Replies listed one per line as "name talk toName: comment" ("name: comment" without a target),
 * at most maxlines of them followed by the more text when there are more. Taps on a name, a
 * target name, a comment or the more text go to the matching onCommentListener method, a tap
 * anywhere else to onOtherClick. The setters take effect at the next setData.
 */
public class CommentListTextView extends TextView {
    /**
     * The default shows every reply, because Math.min with Integer.MAX_VALUE always yields the
     * list size.
     */
    private int maxlines = Integer.MAX_VALUE;
    /**
     * While this stays empty, append skips the more text, but the newline before it is still
     * added.
     */
    private String moreStr = "";
    private String talkStr = "";
    private int nameColor;
    private int commentColor;
    private int talkColor;
    private onCommentListener listener;

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three colours start as the text colour at construction, so unset colours match the
        // plain text.
        nameColor = commentColor = talkColor = getCurrentTextColor();
    }

    public void setMaxlines(int maxlines) {
        this.maxlines = maxlines;
    }

    public void setMoreStr(String moreStr) {
        this.moreStr = moreStr;
    }

    public void setTalkStr(String talkStr) {
        this.talkStr = talkStr;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public void setCommentColor(int commentColor) {
        this.commentColor = commentColor;
    }

    public void setTalkColor(int talkColor) {
        this.talkColor = talkColor;
    }

    public void setonCommentListener(onCommentListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<CommentInfo> infos) {
        setData(infos);
    }

    public void setData(List<CommentInfo> infos) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // For example, with maxlines 2 and five replies, shown is 2 and the more line follows.
        // With 0 replies, the text is empty and nothing is appended.
        int shown = Math.min(maxlines, infos.size());
        for (int i = 0; i < shown; i++) {
            // These final copies let each lambda report the reply it was built for, not the loop's
            // last value.
            final int position = i;
            final CommentInfo info = infos.get(i);
            if (i > 0) {
                text.append('\n');
            }
            append(text, info.getNickname(), nameColor, () -> listener.onNickNameClick(position, info));
            // A reply without a target name gets no talk text, so it reads "name: comment".
            if (!TextUtils.isEmpty(info.getTonickname())) {
                append(text, " " + talkStr + " ", talkColor, null);
                append(text, info.getTonickname(), nameColor, () -> listener.onToNickNameClick(position, info));
            }
            append(text, ": ", talkColor, null);
            append(text, info.getComment(), commentColor, () -> listener.onCommentItemClick(position, info));
        }
        if (infos.size() > shown) {
            text.append('\n');
            // The more text uses the name colour, not its own.
            append(text, moreStr, nameColor, () -> listener.onCheckAllClick());
        }
        setText(text);
    }

    /** Appends part in color; a non-null click makes it tappable. */
    private static void append(SpannableStringBuilder text, String part, int color, Runnable click) {
        // Empty or null parts are skipped, so no span covers zero characters.
        if (TextUtils.isEmpty(part)) {
            return;
        }
        int start = text.length();
        text.append(part);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended right after it, such
        // as the next ": ".
        text.setSpan(click == null ? new ForegroundColorSpan(color) : new PartSpan(color, click),
                start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, a laid-out text or spans, the default TextView handling applies.
        if (listener == null || getLayout() == null || !(getText() instanceof Spanned)) {
            return super.onTouchEvent(event);
        }
        // Only the lift acts. Returning true for the other actions too keeps this view receiving
        // the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = getLayout();
            // The touch point is moved into layout coordinates by removing the padding and adding
            // the scroll.
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
            // getOffsetForHorizontal gives the line's last offset for a tap past the line's end.
            // The getLineRight check sends such taps to onOtherClick instead of the last span.
            if (spans.length > 0 && x <= layout.getLineRight(line)) {
                spans[0].onClick(this);
            } else {
                listener.onOtherClick();
            }
        }
        return true;
    }

    /**
     * Overriding updateDrawState without calling super sets only the colour, so the usual link
     * colour and underline of ClickableSpan are not drawn.
     */
    private static class PartSpan extends ClickableSpan {
        private final int color;
        private final Runnable click;

        PartSpan(int color, Runnable click) {
            this.color = color;
            this.click = click;
        }

        @Override
        public void onClick(View widget) {
            click.run();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
        }
    }

    public interface onCommentListener {
        /**
         * position is the reply's index in the list passed to setData.
         */
        void onNickNameClick(int position, CommentInfo info);

        void onToNickNameClick(int position, CommentInfo info);

        void onCommentItemClick(int position, CommentInfo info);

        /** The more text. */
        void onCheckAllClick();

        /** A tap outside every name, comment and the more text. */
        void onOtherClick();
    }

    /** One reply: who wrote it, to whom, and what. */
    public static class CommentInfo {
        private String comment;
        private String nickname;
        private String tonickname;
        private int nickNameId;
        private int tonickNameId;

        public String getComment() {
            return comment;
        }

        public CommentInfo setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public CommentInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getTonickname() {
            return tonickname;
        }

        public CommentInfo setTonickname(String tonickname) {
            this.tonickname = tonickname;
            return this;
        }

        public int getNickNameId() {
            return nickNameId;
        }

        public void setNickNameId(int nickNameId) {
            this.nickNameId = nickNameId;
        }

        public int getTonickNameId() {
            return tonickNameId;
        }

        public void setTonickNameId(int tonickNameId) {
            this.tonickNameId = tonickNameId;
        }
    }
}
