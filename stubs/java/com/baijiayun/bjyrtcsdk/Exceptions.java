// Stand-in for the RTC SDK's exceptions (not served by any registry).
package com.baijiayun.bjyrtcsdk;

public final class Exceptions {

    /** A session could not reach its signalling server. */
    public static class SessionConnectException extends Exception {
        public SessionConnectException(String message) {
            super(message);
        }
    }
}
