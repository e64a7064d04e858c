// Stand-in for the RTC SDK's video renderer (not served by any registry): a surface that keeps the stream it shows, no real media.
package com.baijiayun.bjyrtcsdk;

import android.content.Context;
import android.view.SurfaceView;

public class VideoPlayer extends SurfaceView {
    /** The local or remote stream shown here, null when nothing is. */
    Object source;

    public VideoPlayer(Context context) {
        super(context);
    }

    /** Flips the picture left to right, as a front-camera preview is shown. */
    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1 : 1);
    }

    public void release() {
        source = null;
    }
}
