// Stand-in for GSYVideoPlayer's LockClickListener (not served by any registry).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Told when the full-screen lock button locks (true) or unlocks the controls. */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
