package com.baijiayun.livecore.ppt.photoview;

import android.view.View;

/** A double tap on a page view, at view coordinates. */
public interface OnDoubleTapListener {
    void onDoubleTap(View view, float x, float y);
}
