// Stand-in for ShareSDK's WeChat platform (not served by any registry).
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
