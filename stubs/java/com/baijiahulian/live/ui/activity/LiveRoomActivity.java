// Stand-in for the Baijiayun live SDK's LiveRoomActivity (not served by any registry).
package com.baijiahulian.live.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import com.baijiayun.livecore.LiveSDK;

import org.greenrobot.eventbus.EventBus;

/** A plain room screen naming the room and user it was opened with. */
public class LiveRoomActivity extends Activity {
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_NAME = "name";
    private static boolean shouldShowTechSupport = true;
    private long enteredAt;

    public static void setShouldShowTechSupport(boolean show) {
        shouldShowTechSupport = show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enteredAt = SystemClock.elapsedRealtime();
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("直播间 " + getIntent().getStringExtra(EXTRA_CODE) + "\n" + getIntent().getStringExtra(EXTRA_NAME)
                + "\n" + LiveSDK.customEnvironmentPrefix + (shouldShowTechSupport ? "\n技术支持" : ""));
        setContentView(text);
    }

    /** Leaving the room reports the seconds spent in it to the app ("StudyPlayRecord", seconds in arg1). */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Message record = Message.obtain();
        record.obj = "StudyPlayRecord";
        record.arg1 = (int) ((SystemClock.elapsedRealtime() - enteredAt) / 1000);
        EventBus.getDefault().post(record);
    }
}
