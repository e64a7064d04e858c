/*
 * Shows a course chapter's article page. It reads the title, cover, date, reader count and HTML
 * body from the launching Intent and renders the body in a WebView. When an audio code is
 * supplied, NSKUtils resolves it to a URL, and CourseAudioPlayService is started and bound to play
 * it. The play and pause buttons call the bound service, which reports progress and play/pause
 * state back over EventBus to drive the time labels and the icons. A one-second Handler tick
 * counts time on the page, and onStop sends study and play records from that count. A broadcast
 * receiver and a phone-state listener pause audio on headphone unplug or calls and resume it after
 * a call that paused it.
 */
package com.veldenia.app.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.CourseAudioMessage;
import com.veldenia.app.entity.CourseDetailToOtherMessage;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.service.CourseAudioPlayService;
import com.veldenia.app.service.ImplCourseAudioPlayService;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NSKUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RecordStudyTools;
import com.veldenia.app.util.TimeUtils;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.BottomDialog;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频文章
 */
public class DocDetailActivity extends BaseActivity implements NSKUtils.NskAudioResultUrlListener,
        OnImageClickListener {

    @BindView(R.id.courseName)
    TextView  courseNameTv;
    @BindView(R.id.creatTime)
    TextView  creatTime;
    @BindView(R.id.readNum)
    TextView  readNum;
    @BindView(R.id.course_simg)
    SimpleDraweeView     courseSimg;//图片
    @BindView(R.id.audio_play)
    ImageView audioPlay;//播放
    @BindView(R.id.audio_pause)
    ImageView audioPause;//暂停  

    @BindView(R.id.audio_name)
    TextView  audioName;
    @BindView(R.id.audio_current_time)
    TextView  audioCurrentTime;//当前时间
    @BindView(R.id.audio_total_time)
    TextView  audioTotalTime;//总时间 
    @BindView(R.id.audio_player)
    RelativeLayout    audioPlayer;
    @BindView(R.id.webVew)
    WebView           webView;

    /**
     * Course and chapter IDs from the Intent; both are -1 when the extra is absent, which makes
     * onStop skip recording.
     */
    private int                              courseId;
    private int                              catalogId;
    private ImplCourseAudioPlayService audioService;//播放服务
    private String                           audioUrl;//音频播放地址
    private String                           courseName;
    private String                           courseImgUrl;
    private String                           courseContent;
    private String                           courseVideoCode;
    private String                           courseTime;
    private int                              stuNum;
    private MyConn                           conn;
    /**
     * Set to 1 once the service reports a pause (message what 7) and never reset here, so every
     * later play click calls callrePlayCourse instead of callPlayCourse.
     */
    private int playerState  = 0;
    private int allDuration;// 音频一共时间
    /**
     * Share data for the share button, taken from the Intent extra or a sticky EventBus message
     * whose what is 120; while it is null the share button does nothing.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    //统计时间
    private Handler                    handlerTime;
    /**
     * Seconds counted by runnable and read by onStop.
     */
    private int                        duration;
    /**
     * Reposts itself every 1000 ms, so it keeps counting until unRegisterSomething removes it from
     * handlerTime.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            duration++;
            handlerTime.postDelayed(this, 1000);
        }
    };
    /**
     * Package ID from ORDER_NUM_KEY; onStop falls back to courseId when it is below 1.
     */
    private int                        packCourseId;
    /**
     * Created on the first phone-state broadcast; being non-null also marks it as registered, so
     * the receiver does not create or register a second one.
     */
    private PhoneStateListener         phoneStateListener;
    /**
     * True only when a call paused audio that was playing (pause icon visible), so the return to
     * idle resumes only what the call interrupted.
     */
    private boolean                    pausedByCall;


    @Override
    protected void initView() {
        RichText.initCacheDir(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        registerHeadsetPlugReceiver();
        // Runs after EventBus registration, so the SHARE_MESSAGE extra, when present, overwrites
        // any sticky share message already delivered to getShareInfo.
        getIntentMsg();
        // The first tick fires 1000 ms after initView, so duration holds whole seconds spent since
        // then.
        handlerTime = new Handler();
        //每秒加一
        handlerTime.postDelayed(runnable, 1000);
    }

    /**
     * 调用学习和播放记录接口
     */
    @Override
    protected void onStop() {
        super.onStop();
        //判断是否登录了
        int userId = PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY);
        if (userId < 1)
            return;
        if (packCourseId < 1)
            packCourseId = courseId;
        if (catalogId < 1 || courseId < 1) {
            return;//当课程ID 或者章节ID小于1时不记录学习记录或者播放记录
        }
        if (duration < 30)
            return;
        // The study record is marked finished, and the flow record is typed "LIVE"; both carry the
        // same duration and package ID.
        RecordStudyTools.getInstance().saveStudyRecord(String.valueOf(courseId), String.valueOf(catalogId),
                String.valueOf(duration),
                null, Constant.FINISH_YES, String.valueOf(packCourseId));
        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                String.valueOf(duration),
                "LIVE", String.valueOf(packCourseId));
        Log.i("qqqqqqqqq", "runnable.Run(): 文章计时30秒时：" + " 调用学习和播放记录接口:" + duration);
    }

    private void getIntentMsg() {
        // Missing string extras leave the fields null, stuNum falls back to 0 and the three IDs
        // fall back to -1.
        CourseDetailToOtherMessage shareMessage = (CourseDetailToOtherMessage) getIntent().getSerializableExtra(Constant
                .SHARE_MESSAGE);//课程详情分享信息
        if (null != shareMessage)
            courseDetailToOtherMessage = shareMessage;
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        courseImgUrl = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        courseVideoCode = getIntent().getStringExtra(Constant.COURSE_URL_KEY);//课程音频码
        courseTime = getIntent().getStringExtra(Constant.COURSE_TIME);
        stuNum = getIntent().getIntExtra(Constant.COURSE_STU_NUM, 0);
        courseContent = getIntent().getStringExtra(Constant.COURSE_CONTENT);
        courseId = getIntent().getIntExtra(Constant.COURSEID, -1);//课程ID
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, -1);//章节ID
        packCourseId = getIntent().getIntExtra(Constant.ORDER_NUM_KEY, -1);//套餐ID
        // An empty or missing audio code hides the player bar and starts no resolution; otherwise
        // NSKUtils answers later through nskAudioResultUrl or nskAudioResultError.
        if (TextUtils.isEmpty(courseVideoCode)) {
            audioPlayer.setVisibility(View.GONE);
        } else {
            audioPlayer.setVisibility(View.VISIBLE);
            NSKUtils.getInstance().setNskAudioResultUrlListener(this, courseVideoCode);//课程音频码解析
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        // Single-column layout with overview mode fits the HTML body to the screen width; setting
        // a plain WebViewClient keeps link navigation inside this WebView.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        courseNameTv.setText(courseName);
        audioName.setText(courseName);
        courseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
        creatTime.setText(courseTime);
        readNum.setText(String.valueOf(stuNum));
        webView.loadDataWithBaseURL(null, courseContent, "text/html", "utf-8", null);
    }

    @Override
    public void nskAudioResultUrl(String url) {
        audioUrl = url;
        // The service starts only after resolution succeeds, so audioService stays null, and the
        // play buttons do nothing, until the bind completes.
        startBackService();//课程音频码成功，启动音频播放后台服务
    }

    @Override
    public void nskAudioResultError() {
        // On failure only a toast is shown; no service is started, so the audio buttons stay
        // inert.
        showShortToast("当前播放码解析错误,不能播放!");
    }

    /**
     * 开启音频后台播放服务
     */
    private void startBackService() {

        // If the service is not running, it is started with the URL, start position 1, course ID,
        // an empty package number and the doc-to-audio flag, then bound so MyConn receives the
        // binder. If it is running and conn is set, it is unbound, stopped and restarted with the
        // same extras but no action string; if it is running and conn is null, nothing happens.
        boolean serviceWork = isServiceWork(this, CourseAudioPlayService.class.getName());
        if (!serviceWork) {
            Intent mIntent = new Intent(DocDetailActivity.this, CourseAudioPlayService.class);
            mIntent.putExtra(Constant.COURSE_URL_KEY, audioUrl);
            mIntent.putExtra(Constant.COURSE_CURRENT_DURATION_KEY, 1);//当前的播放位置
            mIntent.putExtra(Constant.COURSEID, courseId);//播音频课程id
            mIntent.putExtra(Constant.ORDER_NUM_KEY, "");//购买的套餐号
            mIntent.putExtra(Constant.IS_DOC_TO_AUDIO, true);
            mIntent.setAction("STOP.SERVICE.COURSEAUDIOPLAYSERVICE");
            // Starting before binding keeps the service running after the binding is dropped,
            // until stopService is called.
            startService(mIntent);
            conn = new MyConn();
            bindService(mIntent, conn, Context.BIND_AUTO_CREATE);
        } else {
            //解绑
            if (null != conn) {
                unbindService(conn);
                stopService(new Intent(this, CourseAudioPlayService.class));
                Log.i("zq", "服务停止");
                Intent mIntent = new Intent(DocDetailActivity.this, CourseAudioPlayService.class);
                mIntent.putExtra(Constant.COURSE_URL_KEY, audioUrl);
                mIntent.putExtra(Constant.COURSE_CURRENT_DURATION_KEY, 1);//当前的播放位置
                mIntent.putExtra(Constant.COURSEID, courseId);//播音频课程id
                mIntent.putExtra(Constant.ORDER_NUM_KEY, "");//购买的套餐号
                mIntent.putExtra(Constant.IS_DOC_TO_AUDIO, true);
                startService(mIntent);
                conn = new MyConn();
                bindService(mIntent, conn, Context.BIND_AUTO_CREATE);
                Log.i("zq", "服务重启中");
            }
        }
    }

    private void setRichTextContent(String rich_text, TextView view) {
        // Returns without touching the view for null or empty text; otherwise images are clickable
        // and fit-centered, a failed load shows the placeholder drawable, sizes pass through
        // imageFixCallback and taps go to imageClicked.
        if (TextUtils.isEmpty(rich_text))
            return;
        RichText.from(rich_text).clickable(true).scaleType(ImageHolder.ScaleType.fit_center).errorImage(new
                DrawableGetter() {

            @Override
            public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                return getResources().getDrawable(R.drawable.richtext_placeholder);
            }
        }).fix(imageFixCallback).imageClick(this).into(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage courseAudioMessage) {
        allDuration = courseAudioMessage.getAllDuration();
        int currentDuration = courseAudioMessage.getCurrentDuration();
        audioCurrentTime.setText(TimeUtils.formateDuration(currentDuration));
        audioTotalTime.setText(TimeUtils.formateDuration(allDuration));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceData(Message message) {
        switch (message.what) {
            case 6: //播放中
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                break;
            case 7: //已暂停
                audioPlay.setVisibility(View.VISIBLE);
                audioPause.setVisibility(View.GONE);
                playerState = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Compares each of up to 100 running services with serviceName by class name; returns false
     * for an empty list or no match. On newer Android versions getRunningServices lists only the
     * caller's own services.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }

        return isWork;

    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (null != handlerTime)
            handlerTime.removeCallbacks(runnable);
        // Unbinds whenever this activity bound a connection; the service is stopped
        // either way.
        if (null != conn) {
            unbindService(conn);
            Log.i("zq", "解绑服务");
        }
        stopService(new Intent(this, CourseAudioPlayService.class));
        Log.i("zq", "停止服务");
        // The receiver must be registered here, since unregisterReceiver throws
        // IllegalArgumentException for an unregistered one.
        unregisterReceiver(headsetPlugReceiver);
        if (null != phoneStateListener) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE stops the call-state callbacks for this listener.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        RichText.recycle();
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_detail;
    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.register_title_back, R.id.audio_play, R.id.audio_pause, R.id.course_detail_directory_feedback_rbt,
            R.id.course_detail_directory_share_rbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                finish();
                break;
            case R.id.audio_play: //播放
                // A pause reported earlier makes play resume rather than start; with audioService
                // still null, both branches do nothing.
                if (playerState == 1) {
                    if (null != audioService)
                        audioService.callrePlayCourse();//继续播放
                } else {
                    if (null != audioService)
                        audioService.callPlayCourse();//开始播放
                }
                break;
            case R.id.audio_pause: //暂停
                if (null != audioService)
                    audioService.callPauseCourse();
                break;
            case R.id.course_detail_directory_feedback_rbt:
                //意见反馈
                Bundle mBundle = new Bundle();
                // The feedback screen receives the same course and chapter IDs as this page.
                mBundle.putInt(Constant.COURSEID, courseId);
                mBundle.putInt(Constant.CATALOG_ID, catalogId);
                startActivity(FeedBackActivity.class, mBundle);
                break;
            case R.id.course_detail_directory_share_rbt:
                if (null != courseDetailToOtherMessage) {
                    new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                            courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl).show(this,
                            0);
                }
                break;
        }
    }

    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs the service's onBind to return an ImplCourseAudioPlayService;
            // onServiceDisconnected leaves audioService as it is.
            audioService = (ImplCourseAudioPlayService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Override
    public void imageClicked(List<String> list, int position) {
        // The cast relies on the list implementation being Serializable, as ArrayList is.
        startShowBigPhoto((Serializable) list, position);
    }

    private void startShowBigPhoto(Serializable photos,int position) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(Constant.EXAM_PHOTOS, photos);
        mBundle.putInt(Constant.EXAM_PHOTO_INDEX, position);
        startActivity(ExamPhotoActivity.class, mBundle);
    }
    /**
     * 控制耳机/通话时播放状态切换
     * 注册广播
     */
    private void registerHeadsetPlugReceiver() {
        // Covers headphones becoming noisy, outgoing calls and phone-state changes; the last only
        // triggers installing phoneStateListener.
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An unplug pauses without setting pausedByCall, so audio does not resume by itself
            // afterwards.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) { //耳机拔出
                if (null != audioService) {
                    audioService.callPauseCourse();
                }
            } else if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

                if (null != audioService) {
                    if (audioPause.getVisibility() == View.VISIBLE)
                        pausedByCall = true;
                    audioService.callPauseCourse();//暂停播放

                }
            } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                // Only the first phone-state broadcast does work; later call states reach the
                // listener instead.
                if (null != phoneStateListener)
                    return;
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);
                        // IDLE resumes playback only if a call paused it, RINGING pauses it and
                        // OFFHOOK leaves it as it is.
                        switch (state) {

                            case TelephonyManager.CALL_STATE_IDLE:// 空闲状态
                                // Example: audio plays and the phone rings, so pausedByCall
                                // becomes true and playback pauses; when the call ends, IDLE
                                // resumes it and clears the flag. If audio was already paused when
                                // the phone rang, the flag stays false and IDLE does not resume.
                                if (null != audioService && pausedByCall) {
                                    audioService.callrePlayCourse();
                                }
                                pausedByCall = false;
                                break;
                            case TelephonyManager.CALL_STATE_RINGING:// 振铃状态
                                if (null != audioService) {
                                    if (audioPause.getVisibility() == View.VISIBLE)
                                        pausedByCall = true;
                                    audioService.callPauseCourse();
                                }
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:// 接听状态

                                break;
                        }
                    }
                };
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    };

    //--------------------------------------实现ImageFix接口--------------------------------------
    private ImageFixCallback imageFixCallback = new ImageFixCallback() {
        @Override
        public void onInit(ImageHolder holder) {
            int width = holder.getWidth();
            int height = holder.getHeight();
        }

        @Override
        public void onLoading(ImageHolder holder) {
            int width = holder.getWidth();
            int height = holder.getHeight();
        }

        @Override
        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder
                sizeHolder) {
            int width = sizeHolder.getWidth();
            int height = sizeHolder.getHeight();
            sizeHolder.setSize(300, 300);//固定图片大小
        }

        @Override
        public void onImageReady(ImageHolder holder, int width, int height) {
            int with = holder.getWidth();
            int heigh = holder.getHeight();
            holder.setSize(width, height);

        }

        @Override
        public void onFailure(ImageHolder holder, Exception e) {
            //加载失败可以在这里设置空白点位图的大小
        }
    };
    //--------------------------------------//实现ImageFix接口--------------------------------------
}
