// Stand-in for hongyang AutoLayout AutoLayoutConifg (not served by any registry)
package com.zhy.autolayout.config;

/** Process-wide AutoLayout settings. */
public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    /** Measure against the whole device screen (system bars included); recorded only, as nothing is scaled. */
    private boolean useDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }
}
