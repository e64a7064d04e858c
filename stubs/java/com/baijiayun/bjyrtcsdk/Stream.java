// Stand-in for the RTC SDK's local and remote media streams (not served by any registry): they keep their track and capture state and call their observers back, no real media.
package com.baijiayun.bjyrtcsdk;

import com.baijiayun.bjyrtcsdk.Common.Errors;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Stream {

    /** The camera and microphone stream this device publishes. */
    public static class LocalStream {
        public enum CameraFacing {
            FRONT, BACK
        }

        public interface StreamObserver {
            void afterSwitch(boolean isFrontCamera);

            void error(Errors errors);

            /** The media server took the published stream. */
            void accepted();
        }

        private final Set<StreamObserver> observers = new CopyOnWriteArraySet<>();
        private boolean hasAudio;
        private boolean hasVideo;
        private int width;
        private int height;
        private int maxFramerate;
        private CameraFacing cameraFacing;
        private boolean initialized;

        LocalStream(boolean hasAudio, boolean hasVideo, int maxFramerate, int width, int height, CameraFacing cameraFacing) {
            this.hasAudio = hasAudio;
            this.hasVideo = hasVideo;
            this.cameraFacing = cameraFacing;
            changeCapture(width, height, maxFramerate);
        }

        public void addObserver(StreamObserver observer) {
            observers.add(observer);
        }

        /** Starts capture. */
        public void init() {
            initialized = true;
        }

        public boolean isInitialize() {
            return initialized;
        }

        public void stop() {
            initialized = false;
        }

        public void release() {
            stop();
            observers.clear();
        }

        public void enableVideo() {
            hasVideo = true;
        }

        public void disableVideo() {
            hasVideo = false;
        }

        public void changeCapture(int width, int height, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.maxFramerate = maxFramerate;
        }

        /**
         * Flips only the recorded facing and tells observers at once; unlike the SDK, no camera is
         * reopened.
         */
        public void switchCamera() {
            cameraFacing = cameraFacing == CameraFacing.FRONT ? CameraFacing.BACK : CameraFacing.FRONT;
            for (StreamObserver observer : observers) {
                observer.afterSwitch(cameraFacing == CameraFacing.FRONT);
            }
        }

        /**
         * Only records this stream as the player's source; unlike the SDK, nothing is decoded or
         * drawn.
         */
        public void play(VideoPlayer player) {
            player.source = this;
        }

        void accepted() {
            for (StreamObserver observer : observers) {
                observer.accepted();
            }
        }

        void failed(Errors errors) {
            for (StreamObserver observer : observers) {
                observer.error(errors);
            }
        }
    }

    /** A stream another user publishes, as this device receives it. */
    public static class RemoteStream {
        private boolean hasAudio = true;
        private boolean hasVideo = true;

        public void play(VideoPlayer player) {
            player.source = this;
        }

        public void enableAudio() {
            hasAudio = true;
        }

        public void disableAudio() {
            hasAudio = false;
        }

        public void enableVideo() {
            hasVideo = true;
        }

        public void disableVideo() {
            hasVideo = false;
        }

        public boolean hasAudio() {
            return hasAudio;
        }

        public boolean hasVideo() {
            return hasVideo;
        }
    }
}
