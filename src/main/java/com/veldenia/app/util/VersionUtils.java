package com.veldenia.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version and comparison of version names such as "2.1.5".
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digits of a version name as one number, e.g. "2.1.5" gives 215. */
    public static int getVersionNum(String versionName) {
        return Integer.parseInt(versionName.replaceAll("\\D", ""));
    }

    /**
     * Compares part by part as numbers ("2.10" is newer than "2.9"); missing parts count 0.
     *
     * @return -1 when version1 is older than version2, 0 when equal, 1 when newer
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (v1 != v2) {
                return v1 < v2 ? -1 : 1;
            }
        }
        return 0;
    }
}
