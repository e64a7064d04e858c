package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.SFUSession;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;

/**
 * Turns session events into engine events.
 */
public final class EventHandler {

    /**
     * Listens to one SFU session: remote streams go into the adapter's stream maps and every event
     * to the engine's observer. The session index is the session type's position.
     */
    public static class BJYRtcSDKEventHandler implements SFUSession.SFUSessionObserver {
        private final BJYRtcAdapter adapter;
        private String localUserId;
        private BJYRtcEventObserver observer;

        public BJYRtcSDKEventHandler(BJYRtcAdapter adapter) {
            this.adapter = adapter;
        }

        public void setLocalUserId(String localUserId) {
            this.localUserId = localUserId;
        }

        public void setRtcEngineObserver(BJYRtcEventObserver observer) {
            this.observer = observer;
        }

        @Override
        public void sfuJoined(Enums.BJYSessionType sessionType) {
            observer.onJoinedRoom(sessionType.ordinal());
        }

        @Override
        public void remoteStreamAdded(String uid, RemoteStream stream, Enums.BJYSessionType sessionType) {
            // This user's own stream coming back from the server is not a remote one.
            if (uid.equals(localUserId)) {
                return;
            }
            adapter.updateBJYRemoteStream(uid, stream, sessionType);
            observer.onRemoteStreamAvailable(uid, stream.hasAudio(), stream.hasVideo(), sessionType.ordinal());
        }

        @Override
        public void remoteStreamRemoved(String uid, Enums.BJYSessionType sessionType) {
            adapter.updateBJYRemoteStream(uid, null, sessionType);
            observer.onRemoteStreamLost(uid, sessionType.ordinal());
        }
    }
}
