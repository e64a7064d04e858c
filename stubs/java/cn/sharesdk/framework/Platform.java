// Stand-in for ShareSDK's Platform (not served by any registry): sign-in against a local identity.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A sign-in platform whose identity is read from the system properties share.NAME.userId,
 * .userName, .userIcon and .unionid (NAME being "QQ" or "Wechat"). No client app is involved:
 * the client counts as present when share.NAME.userId is set.
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    private static final String[] KEYS = {"userId", "userName", "userIcon", "unionid"};
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public boolean isClientValid() {
        return System.getProperty("share." + name + ".userId") != null;
    }

    /** Chooses client sign-on or web sign-in; both read the same local identity here. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in with the local identity, or reports an error when none is set. */
    public void authorize() {
        if (!isClientValid()) {
            listener.onError(this, ACTION_AUTHORIZING,
                    new IllegalStateException("no " + name + " identity (set share." + name + ".userId)"));
            return;
        }
        HashMap<String, Object> res = new HashMap<>();
        for (String key : KEYS) {
            String value = System.getProperty("share." + name + "." + key);
            db.values.put(key, value);
            res.put(key, value);
        }
        listener.onComplete(this, ACTION_AUTHORIZING, res);
    }

    public PlatformDb getDb() {
        return db;
    }
}
