/*
 * Every toast uses the application context, so it can be shown without an activity. The short and
 * long helpers take text or a string resource and all go through show.
 */
package com.veldenia.app.util;

import android.widget.Toast;

import com.veldenia.app.app.DemoApplication;

/**
 * Shows toasts in the application's context.
 */
public class ToastUtil {

    /** @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG */
    public static void show(CharSequence message, int duration) {
        Toast.makeText(DemoApplication.getAppContext(), message, duration).show();
    }

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // getText returns a CharSequence that keeps any styling in the resource, which is why show
        // accepts CharSequence.
        show(DemoApplication.getAppContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(DemoApplication.getAppContext().getText(resId), Toast.LENGTH_LONG);
    }
}
