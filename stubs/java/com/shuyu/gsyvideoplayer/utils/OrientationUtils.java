// Stand-in for GSYVideoPlayer's OrientationUtils (not served by any registry).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the activity between portrait and landscape: on request (resolveByClick, backToProtVideo)
 * and, while enabled, following the device as it is turned.
 */
public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean land;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int angle) {
                if (angle == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (land && (angle >= 330 || angle <= 30)) {
                    setLand(false);
                } else if (!land && (angle >= 240 && angle <= 300 || angle >= 60 && angle <= 120)) {
                    setLand(true);
                }
            }
        };
        listener.enable();
    }

    public void setEnable(boolean enable) {
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /** Switches to the other orientation. */
    public void resolveByClick() {
        setLand(!land);
    }

    /** Goes back to portrait when in landscape. */
    public void backToProtVideo() {
        if (land) {
            setLand(false);
        }
    }

    public void releaseListener() {
        listener.disable();
    }

    private void setLand(boolean land) {
        this.land = land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
