package com.veldenia.app.util;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Short message bars at the bottom of the screen, in the manner of a Snackbar (the design support
 * library is not available here).
 */
public class SnackbarUtil {
    /** Bar colours by type: 1 info, 2 confirm, 3 warning, 4 alert. */
    private static final int[] COLORS = {0xFF2196F3, 0xFF4CAF50, 0xFFFF9800, 0xFFF44336};
    private static final long SHORT_DURATION = 1500;

    public static Bar ShortSnackbar(View view, String message, int type) {
        return new Bar(view, message, COLORS[(type - 1) % COLORS.length]);
    }

    public static class Bar {
        private final View view;
        private final String message;
        private final int color;

        Bar(View view, String message, int color) {
            this.view = view;
            this.message = message;
            this.color = color;
        }

        /** Lays the bar over the bottom of the window's content and takes it away after a while. */
        public void show() {
            ViewGroup content = view.getRootView().findViewById(android.R.id.content);
            TextView bar = new TextView(view.getContext());
            bar.setText(message);
            bar.setTextColor(Color.WHITE);
            bar.setBackgroundColor(color);
            int padding = (int) (12 * view.getResources().getDisplayMetrics().density);
            bar.setPadding(padding * 2, padding, padding * 2, padding);
            content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bar.postDelayed(() -> content.removeView(bar), SHORT_DURATION);
        }
    }
}
