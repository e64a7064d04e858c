// Stand-in for bga-baseadapter (not served by any registry): click listener that drops repeated clicks.
package cn.bingoogolapple.androidcommon.adapter;

import android.os.SystemClock;
import android.view.View;

/** Passes a click to {@link #onNoDoubleClick(View)} unless the previous one was less than a second ago. */
public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime >= MIN_CLICK_INTERVAL) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
