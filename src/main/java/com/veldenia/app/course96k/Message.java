package com.veldenia.app.course96k;

/**
 * EventBus messages of the lesson download service.
 */
public class Message {

    /** Kinds of download event. */
    public static class Cons {

        public static final int DOWNLOAD_FINISH = 1;
    }

    /** Posted (sticky) by the download service whenever a download changes. */
    public static class DownloadMessage {

        /** One of {@link Cons}. */
        public int type;
    }
}
