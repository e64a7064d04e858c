// Stand-in for the RTC SDK's session with a media server (signalling and peer connection; not served by any registry): no network, it keeps the session state and calls its observers back at once.
package com.baijiayun.bjyrtcsdk;

import android.text.TextUtils;

import com.baijiayun.bjyrtcsdk.Common.Configs;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Common.VideoLevelInfo;
import com.baijiayun.bjyrtcsdk.Exceptions.SessionConnectException;
import com.baijiayun.bjyrtcsdk.Stream.LocalStream;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SFUSession {
    /** Error code a stream gets when it is published on a session that is not connected. */
    public static final int ERROR_NOT_CONNECTED = 1001;

    public static class SFUSessionOptions {
        private int videoLevel;
        private String signalingURL;

        public void setVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public void setSignalingURL(String signalingURL) {
            this.signalingURL = signalingURL;
        }
    }

    public interface SFUSessionJoinedObserver {
        void sfuJoined(Enums.BJYSessionType sessionType);
    }

    /** All of a session's events. */
    public interface SFUSessionObserver extends SFUSessionJoinedObserver {
        void remoteStreamAdded(String uid, RemoteStream stream, Enums.BJYSessionType sessionType);

        void remoteStreamRemoved(String uid, Enums.BJYSessionType sessionType);
    }

    private final String token;
    private final String userId;
    private final SFUSessionOptions options;
    private final LivePlayer livePlayer;
    private final List<SFUSessionJoinedObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, RemoteStream> subscribed = new HashMap<>();
    private Enums.BJYSessionType sessionType;
    private Configs.SFUSessionState state = Configs.SFUSessionState.NEW;
    private String sessionId;
    private LocalStream published;
    private boolean keepAliveRunning;
    private int maxBitrateKbps;

    public SFUSession(String token, String userId, SFUSessionOptions options, LivePlayer livePlayer) {
        this.token = token;
        this.userId = userId;
        this.options = options;
        this.livePlayer = livePlayer;
    }

    public void setSessionType(Enums.BJYSessionType sessionType) {
        this.sessionType = sessionType;
    }

    public void setSessionState(Configs.SFUSessionState state) {
        this.state = state;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void addObserver(SFUSessionJoinedObserver observer) {
        observers.add(observer);
    }

    /** Joins at once; only a missing signalling address fails. */
    public void connect(int timeoutMs) throws SessionConnectException {
        if (TextUtils.isEmpty(options.signalingURL)) {
            throw new SessionConnectException("no signalling server for " + sessionType + " (user " + userId + ")");
        }
        sessionId = UUID.nameUUIDFromBytes((token + userId).getBytes()).toString();
        state = Configs.SFUSessionState.CONNECTED;
        keepAliveRunning = true;
        limitBitrate(options.videoLevel);
        for (SFUSessionJoinedObserver observer : observers) {
            observer.sfuJoined(sessionType);
        }
    }

    public void closeTimer() {
        keepAliveRunning = false;
    }

    public void closePeer() {
        published = null;
        subscribed.clear();
    }

    public void disconnect() {
        observers.clear();
        sessionId = null;
    }

    /** The server takes the stream while connected and refuses it otherwise. */
    public void publish(LocalStream stream) {
        if (state != Configs.SFUSessionState.CONNECTED) {
            stream.failed(new Errors(ERROR_NOT_CONNECTED, "session " + sessionType + " is not connected", 0));
            return;
        }
        published = stream;
        stream.accepted();
    }

    public void unpublish() {
        published = null;
    }

    /** Every user is taken to publish audio and video; subscribing delivers that stream. */
    public void subscribe(String uid) {
        if (state != Configs.SFUSessionState.CONNECTED) {
            return;
        }
        RemoteStream stream = new RemoteStream();
        subscribed.put(uid, stream);
        for (SFUSessionJoinedObserver observer : observers) {
            if (observer instanceof SFUSessionObserver) {
                ((SFUSessionObserver) observer).remoteStreamAdded(uid, stream, sessionType);
            }
        }
    }

    public void unsubscribe(String uid) {
        if (subscribed.remove(uid) == null) {
            return;
        }
        for (SFUSessionJoinedObserver observer : observers) {
            if (observer instanceof SFUSessionObserver) {
                ((SFUSessionObserver) observer).remoteStreamRemoved(uid, sessionType);
            }
        }
    }

    /** Follows a change of the engine's video level. */
    public void updateBitrateRange() {
        limitBitrate(livePlayer.videoLevel);
    }

    /** Sends at most what the level's capture needs; a level without info leaves the limit as it was. */
    private void limitBitrate(int videoLevel) {
        VideoLevelInfo info = livePlayer.getVideoLevelInfo(videoLevel);
        if (info != null) {
            maxBitrateKbps = info.width * info.height * info.maxFramerate / 10000;
        }
    }
}
