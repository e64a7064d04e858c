package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;

import java.util.Map;

/**
 * What an RTC engine adapter does for the live room, and the room and capture state it keeps.
 * Session indices: 0 camera master, 1 camera backup, 2 screen master, 3 screen backup, 4 file.
 */
public abstract class BaseAdapter {
    protected String mToken = "";
    protected String mLocalUserId = "";
    protected String mToken2 = "";
    protected String mScreenToken = "";
    protected String mScreenToken2 = "";
    protected String mFileToken = "";
    protected BJYRtcCommon.CodecSupported mVideoCodec = BJYRtcCommon.CodecSupported.VP8;
    protected BJYRtcEventObserver mObserver;
    protected int mVideoLevel;
    protected boolean mSelfPublished;
    protected boolean isVideoCapturing;
    protected boolean isAudioCapturing;
    protected boolean bFrontCamera = true;
    /** Capture size of the published stream. */
    protected final VideoResolution videoResolution = new VideoResolution();

    public static class VideoResolution {
        public int width;
        public int height;
    }

    public abstract boolean initEngine(Map<String, Object> extras);

    public abstract String getSdkVersion();

    public abstract void dispose();

    /** Returns 0 once the sessions are started, -1 when refused. */
    public abstract int joinRoom(Map<String, Object> extras);

    public abstract void leaveRoom();

    public abstract void publish(boolean isAudioCapturing, boolean isVideoCapturing);

    public abstract void unpublish();

    public abstract boolean getRemoteStreamStatus(String uid);

    public abstract void subscribe(String uid, int sessionIndex);

    public abstract void unsubscribe(String uid, int sessionIndex);

    public abstract void play(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sessionIndex);

    public abstract int muteLocalMic(boolean mute);

    public abstract int muteLocalCamera(boolean mute);

    public abstract int enableSpeakerphone(boolean enabled);

    public abstract int switchCamera();

    public abstract void setRtcEngineObserver(BJYRtcEventObserver observer);

    public abstract void startPreview(BJYRtcEngine.BJYVideoCanvas canvas);

    public abstract void stopPreview();

    public abstract BJYRtcEngine.BJYVideoCanvas createVideoCanvas();

    public abstract void muteRemoteAudio(String uid, boolean mute, int sessionIndex);

    public abstract void muteRemoteVideo(String uid, boolean mute, int sessionIndex);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void muteAllRemoteVideo(boolean mute);

    /** A Defines.StreamProperty for a camera stream, null when there is none. */
    public abstract Object getRemoteStreamProp(String uid);

    public abstract int enableMultiStreamMode(boolean enable);

    public abstract void changeVideoResolutionByLevel(int videoLevel);
}
