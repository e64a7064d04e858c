package com.baijiayun.bjyrtcengine;

import android.view.SurfaceView;

/**
 * The RTC engine's public types.
 */
public final class BJYRtcEngine {

    /** Where a stream is shown: the renderer view the adapter made for it. */
    public static class BJYVideoCanvas {
        public SurfaceView mSurfaceView;
    }
}
