// Stand-in for the Baijiayun live SDK's LiveSDK (not served by any registry).
package com.baijiayun.livecore;

public final class LiveSDK {
    /** The customer's environment prefix, which names the live-class service to use. */
    public static String customEnvironmentPrefix;

    private LiveSDK() {
    }
}
