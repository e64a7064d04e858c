/*
 * Process-wide Application that installs MultiDex before anything else runs, then in onCreate sets
 * up layout scaling, the rich-text cache, Fresco, a Logger adapter, the GreenDaoManager singleton,
 * video-player logging and crash reporting. It also holds static state that screens read and
 * write: the login token loaded from preferences, the consultation phone and URL, the most
 * recently resumed context, and a token map. The static accessors return the object captured in
 * onCreate, so they are meaningful only after the framework has created the application.
 */
package com.veldenia.app.app;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.baijiayun.livecore.LiveSDK;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.veldenia.app.course96k.download.greendao.GreenDaoManager;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.CrashHelper;
import com.veldenia.app.util.PreferencesUtils;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressWarnings("rawtypes")
public class DemoApplication extends Application {
    private ProgressDialog mDialog;
    private static DemoApplication instance;
    private String appVersion;

    /**
     * Kept as the empty string rather than null when logged out; onCreate and BaseActivity's
     * logout only ever assign non-null values.
     */
    public static String userLoginToken = "";
    public static String consultationMobile;
    public static String consultationUrl;
    /**
     * Assigned by BaseActivity.onResume, so it holds whichever base activity resumed last.
     */
    public static Context mContext;


    public static Map<String, String> token = new HashMap<>();

    private static DemoApplication demoApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Has to happen in attachBaseContext, which runs before onCreate, so that classes in
        // secondary dex files can load when the libraries below are initialized.
        MultiDex.install(this);
    }

    /**
     * After onCreate has run, this returns the framework-created object stored there; the null
     * branch only runs if it is called before that.
     */
    public static DemoApplication getInstance() {
        synchronized(DemoApplication.class){
            if(instance == null){
                instance = new DemoApplication();
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static references are set before any initialization so that code below, such as
        // getAppContext in the token lookup, already sees this object.
        demoApplication = this;
        instance = this;

        AutoLayoutConifg.getInstance().useDeviceSize();
        RichText.initCacheDir(this);
        initFresco();
        initLogger();
        GreenDaoManager.getInstance();
        GSYVideoManager.instance().setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        // getAppContext is usable here because demoApplication was assigned above; a missing token
        // comes back as null and is normalized to the empty string.
        String token = PreferencesUtils.getString(getAppContext(), Constant.USER_LOGIN_TOKEN);//token
        userLoginToken = token==null?"":token;
        LiveSDK.customEnvironmentPrefix = "YOUR_LIVE_SDK_PREFIX";
    }



    private void initFresco(){
        Fresco.initialize(this);
    }

    private void initLogger(){
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .tag("demonet")
                .build();
        // The anonymous adapter's isLoggable returns false for every priority and tag, so all
        // Logger output is dropped.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                // 日志输出已关闭
                return false;
            }
        });
    }
    /**
     * 获得当前进程的Application
     */
    public static Context getAppContext() {
        // Returns null until onCreate has assigned demoApplication.
        return demoApplication;
    }

    private void initException(){
        CrashHelper.install(new CrashHelper.ExceptionHandler() {
            @Override
            public void handlerException(final Thread thread, final Throwable exception) {
                // The crash callback can arrive on any thread, so the report is posted to the main
                // looper, where a Toast can be shown; the empty catch keeps a failure while
                // reporting from throwing again.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("CrashHelper",thread + "\n" + exception.toString());
                            exception.printStackTrace();
                            Toast.makeText(DemoApplication.this, "Exception Happend\n" + thread + "\n" + exception.toString(), Toast.LENGTH_SHORT).show();

                        } catch (Throwable e) {
                        }
                    }
                });
            }
        });
    }
}
