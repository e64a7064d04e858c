package com.veldenia.app.util;

/**
 * Hands every uncaught exception to the app's handler.
 */
public class CrashHelper {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    public static void install(ExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler::handlerException);
    }
}
