package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;

/**
 * The engine's events. Session indices: 0 camera master, 1 camera backup, 2 screen master, 3 screen
 * backup, 4 file.
 */
public interface BJYRtcEventObserver {
    void onOccurError(BJYRtcErrors error);

    /** extra: after a switch, whether the front camera is on; after acceptance, 0. */
    void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode state, Object extra);

    void onJoinedRoom(int sessionIndex);

    void onRemoteStreamAvailable(String uid, boolean hasAudio, boolean hasVideo, int sessionIndex);

    void onRemoteStreamLost(String uid, int sessionIndex);
}
