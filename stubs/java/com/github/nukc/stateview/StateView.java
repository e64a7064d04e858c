// Stand-in for nukc StateView, with the extra show methods the app calls (not served by any registry)
package com.github.nukc.stateview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A state panel laid over a target view: loading, empty, no-comment, network-error or retry
 * (a message, optionally an image), or hidden to show the content. In the error and retry
 * states a tap calls the OnRetryClickListener.
 */
public class StateView extends LinearLayout {

    private final ProgressBar progress;
    private final ImageView image;
    private final TextView message;
    private OnRetryClickListener onRetryClickListener;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private StateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        progress = new ProgressBar(context);
        image = new ImageView(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.GRAY);
        addView(progress);
        addView(image);
        addView(message);
        setVisibility(GONE);
    }

    /**
     * Puts a StateView over target: inside it when it is a FrameLayout or RelativeLayout, next to
     * it when its parent is one, else target is wrapped in place by a FrameLayout holding both.
     */
    public static StateView inject(View target) {
        StateView stateView = new StateView(target.getContext());
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (target instanceof FrameLayout || target instanceof RelativeLayout) {
            ((ViewGroup) target).addView(stateView, fill);
            return stateView;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent instanceof RelativeLayout) {
            parent.addView(stateView, index + 1, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params));
        } else if (parent instanceof FrameLayout) {
            parent.addView(stateView, index + 1, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params));
        } else {
            FrameLayout wrapper = new FrameLayout(target.getContext());
            parent.removeViewAt(index);
            parent.addView(wrapper, index, params);
            wrapper.addView(target, fill);
            wrapper.addView(stateView, fill);
        }
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showLoading() {
        show(true, 0, null, false);
    }

    public void showEmpty(String text) {
        show(false, 0, text, false);
    }

    /** Shows an image (a drawable resource) above the message. */
    public void showDiyView(int imageRes, String text) {
        show(false, imageRes, text, false);
    }

    public void showCommentEmpty() {
        show(false, 0, "暂无评论", false);
    }

    public void showNetError() {
        show(false, 0, "网络异常，点击重试", true);
    }

    public void showRetry() {
        show(false, 0, "加载失败，点击重试", true);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(boolean loading, int imageRes, String text, boolean retry) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        image.setVisibility(imageRes != 0 ? VISIBLE : GONE);
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        }
        message.setVisibility(text != null ? VISIBLE : GONE);
        message.setText(text);
        setOnClickListener(retry ? v -> {
            if (onRetryClickListener != null) {
                onRetryClickListener.onRetryClick();
            }
        } : null);
        setClickable(true);
        setVisibility(VISIBLE);
        bringToFront();
    }
}
