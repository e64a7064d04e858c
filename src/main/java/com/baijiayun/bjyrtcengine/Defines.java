package com.baijiayun.bjyrtcengine;

/**
 * Values the RTC engine shares with its caller: codecs, preview states, errors and stream
 * properties.
 */
public final class Defines {

    public static final class BJYRtcCommon {
        public enum CodecSupported {
            H264, VP8, VP9
        }

        /** Local preview: the camera was switched, or the published stream was accepted. */
        public enum BJYStateCode {
            BJY_PREVIEW_AFTER_SWITCH, BJY_PREVIEW_ACCEPTED
        }
    }

    /**
     * Errors reported to the observer. DYNAMIC_ERROR carries the code and text of the last stream
     * error, written into it before it is reported.
     */
    public enum BJYRtcErrors {
        NOT_FOUND_TOKEN(1, "token or user id missing"),
        NULL_OBJECTS(2, "no session, engine or stream for this call"),
        INVALID_PARAMS(3, "invalid parameter"),
        DYNAMIC_ERROR(0, "");

        private int errCode;
        private String errDescription;
        private int serverErrCode;

        BJYRtcErrors(int errCode, String errDescription) {
            this.errCode = errCode;
            this.errDescription = errDescription;
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public String getErrDescription() {
            return errDescription;
        }

        public void setErrDescription(String errDescription) {
            this.errDescription = errDescription;
        }

        public void setServerErrCode(int serverErrCode) {
            this.serverErrCode = serverErrCode;
        }
    }

    /** Which tracks a remote stream carries. */
    public static class StreamProperty {
        private boolean hasAudio;
        private boolean hasVideo;

        public boolean hasAudio() {
            return hasAudio;
        }

        public void setHasAudio(boolean hasAudio) {
            this.hasAudio = hasAudio;
        }

        public boolean hasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }
    }
}
