// Stand-in for ShareSDK's QQ platform (not served by any registry).
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
