package com.baijiayun.livecore.ppt.photoview;

import android.view.View;

/** A single tap on a page view, at view coordinates. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
