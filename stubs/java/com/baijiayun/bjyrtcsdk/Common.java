// Stand-in for the RTC SDK's shared session types: states, session kinds, errors, video levels (not served by any registry).
package com.baijiayun.bjyrtcsdk;

public final class Common {

    public static final class Configs {
        public enum SFUSessionState {
            NEW, CONNECTED, DISPOSED
        }
    }

    public static final class Enums {
        /** The five sessions of a room, in session-index order 0 to 4. */
        public enum BJYSessionType {
            BJY_SESSION_CAMERA_MASTER, BJY_SESSION_CAMERA_BACKUP, BJY_SESSION_SCREEN_MASTER,
            BJY_SESSION_SCREEN_BACKUP, BJY_SESSION_FILE_STREAM
        }
    }

    /** An error a stream or session reports: its own code, text and the media server's code. */
    public static final class Errors {
        public final int num;
        public final String message;
        public final int remoteNum;

        public Errors(int num, String message, int remoteNum) {
            this.num = num;
            this.message = message;
            this.remoteNum = remoteNum;
        }
    }

    /** Capture size and frame rate of one video level. */
    public static final class VideoLevelInfo {
        public final int width;
        public final int height;
        public final int maxFramerate;

        VideoLevelInfo(int width, int height, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.maxFramerate = maxFramerate;
        }
    }
}
