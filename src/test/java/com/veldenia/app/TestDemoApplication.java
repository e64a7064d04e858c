package com.veldenia.app;

import com.facebook.soloader.SoLoader;
import com.veldenia.app.app.DemoApplication;

/**
 * The host's part (robolectric.properties: application=...): DemoApplication's own start, with SoLoader's
 * test mode (Robolectric has no native library dir) and the default uncaught-exception handler put back
 * after Bugly replaced it (Bugly's handler ends the JVM on any uncaught throwable).
 */
public class TestDemoApplication extends DemoApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
