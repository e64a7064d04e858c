// Stand-in for ShareSDK's PlatformDb (not served by any registry).
package cn.sharesdk.framework;

import java.util.HashMap;

/** The signed-in identity of one platform. */
public class PlatformDb {
    final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public String getUserIcon() {
        return get("userIcon");
    }
}
