// Stand-in for the Baijiayun live SDK's LiveSDKWithUI (not served by any registry).
package com.baijiahulian.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baijiahulian.live.ui.activity.LiveRoomActivity;

public final class LiveSDKWithUI {
    private LiveSDKWithUI() {
    }

    /** Opens the live room for the student join code as the given user; an empty code is an error. */
    public static void enterRoom(Context context, String code, String name, LiveSDKEnterRoomListener listener) {
        if (TextUtils.isEmpty(code)) {
            listener.onError("房间号不能为空");
            return;
        }
        Intent intent = new Intent(context, LiveRoomActivity.class)
                .putExtra(LiveRoomActivity.EXTRA_CODE, code)
                .putExtra(LiveRoomActivity.EXTRA_NAME, name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface LiveSDKEnterRoomListener {
        void onError(String msg);
    }
}
