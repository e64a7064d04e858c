package com.veldenia.app;

import com.facebook.soloader.SoLoader;
import com.veldenia.app.app.DemoApplication;

/**
 * The host's part (robolectric.properties: application=...): DemoApplication's own start, with SoLoader's
 * test mode (Robolectric has no native library dir) and the default uncaught-exception handler put back
 * after Bugly replaced it (Bugly's handler ends the JVM on any uncaught throwable). Each test starts a new
 * application on a new main looper, so the click debouncing that a click of the last test left waiting for
 * its (dropped) looper message is let go here, as a restarted process would.
 */
public class TestDemoApplication extends DemoApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(before);
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
