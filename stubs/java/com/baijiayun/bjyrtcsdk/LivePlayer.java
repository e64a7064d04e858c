// Stand-in for the RTC SDK's media engine (not served by any registry): it makes local streams, keeps the engine settings and routes audio through the device's AudioManager, no real media.
package com.baijiayun.bjyrtcsdk;

import android.content.Context;
import android.media.AudioManager;

import com.baijiayun.bjyrtcsdk.AppRTC.AppRTCAudioManager;
import com.baijiayun.bjyrtcsdk.Common.VideoLevelInfo;
import com.baijiayun.bjyrtcsdk.Stream.LocalStream;

import java.util.ArrayList;
import java.util.List;

public class LivePlayer {
    public enum CodecSupported {
        H264, VP8, VP9
    }

    /** A capture size. */
    public static final class VideoFormat {
        public final int width;
        public final int height;

        public VideoFormat(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final String VERSION = "1.0.0";
    /** Capture per video level, lowest first. */
    private static final VideoLevelInfo[] VIDEO_LEVELS = {
            new VideoLevelInfo(320, 240, 15), new VideoLevelInfo(640, 480, 15), new VideoLevelInfo(1280, 720, 15)};

    private final AudioManager audioManager;
    private final List<VideoPlayer> videoPlayers = new ArrayList<>();
    private boolean hwAcceleration;
    private boolean initialized;
    private boolean simulcastEnabled;
    private CodecSupported videoCodec = CodecSupported.VP8;
    int videoLevel;

    public LivePlayer(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static String getVersion() {
        return VERSION;
    }

    public void setEnableHWAcceleration(boolean enable) {
        hwAcceleration = enable;
    }

    /**
     * Only sets a flag; unlike the SDK's engine, nothing is set up for capture or playback.
     */
    public void init() {
        initialized = true;
    }

    public void release() {
        for (VideoPlayer player : videoPlayers) {
            player.release();
        }
        videoPlayers.clear();
        initialized = false;
    }

    public void setVideoCodec(CodecSupported codec) {
        videoCodec = codec;
    }

    public void setSimulcastEnabled(boolean enabled) {
        simulcastEnabled = enabled;
    }

    public void setVideoLevel(int level) {
        videoLevel = level;
    }

    /** Null for a level the engine does not have. */
    public VideoLevelInfo getVideoLevelInfo(int level) {
        return level >= 0 && level < VIDEO_LEVELS.length ? VIDEO_LEVELS[level] : null;
    }

    public LocalStream createStream(boolean audio, boolean video, int maxFramerate, VideoFormat format, LocalStream.CameraFacing facing) {
        return createStream(audio, video, maxFramerate, format.width, format.height, facing);
    }

    /**
     * Only records the settings in a LocalStream; unlike the SDK, no camera or microphone is
     * opened.
     */
    public LocalStream createStream(boolean audio, boolean video, int maxFramerate, int width, int height, LocalStream.CameraFacing facing) {
        return new LocalStream(audio, video, maxFramerate, width, height, facing);
    }

    public void setMicrophoneMute(boolean mute) {
        audioManager.setMicrophoneMute(mute);
    }

    public void setAudioDevice(AppRTCAudioManager.AudioDevice device) {
        audioManager.setSpeakerphoneOn(device == AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
    }

    /** Renderers are made through the engine, which releases them with itself. */
    public void initVideoPlayer(VideoPlayer player) {
        // Only keeps the renderer so release() can clear it; no rendering is set up, as the SDK
        // would do.
        videoPlayers.add(player);
    }
}
