// Stand-in for the RTC SDK's AppRTC audio routing types (not served by any registry).
package com.baijiayun.bjyrtcsdk;

public final class AppRTC {

    public static final class AppRTCAudioManager {
        /** Where call audio plays. */
        public enum AudioDevice {
            SPEAKER_PHONE, EARPIECE
        }
    }
}
