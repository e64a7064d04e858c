/*
 * Plays a course's audio through a background service and mirrors the playback state on screen.
 * initData asks NSKUtils to turn the intent's code into a URL, and nskAudioResultUrl then starts
 * and binds CourseAudioPlayService; its binder becomes audioService, which carries the user's
 * playback commands. Playback state comes back through EventBus: CourseAudioMessage carries the
 * durations for the seek bar, and Message and CourseMediaMessage events switch the buttons, loop
 * icons, lecture name and directory position. Two handlers track study time: one counts seconds
 * into totalTime and stops when the seek bar stalls, and the other polls until 30 seconds have
 * played and then saves a record. Choosing an article in the directory runs checkPlay, then a
 * play-code request, and ends either in the service or on the article screen.
 */
package com.veldenia.app.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.orhanobut.logger.Logger;
import com.veldenia.app.R;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.CourseDirPlayContract;
import com.veldenia.app.entity.AddRecordTimeEntity;
import com.veldenia.app.entity.AudioPayEvent;
import com.veldenia.app.entity.CheckDownloadEvent;
import com.veldenia.app.entity.CheckExamEvent;
import com.veldenia.app.entity.CourseAudioMessage;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.CourseDetailToOtherMessage;
import com.veldenia.app.entity.CourseMediaMessage;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.presenter.CourseDirPlayPresenter;
import com.veldenia.app.service.CourseAudioPlayService;
import com.veldenia.app.service.ImplCourseAudioPlayService;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NSKUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RecordStudyTools;
import com.veldenia.app.util.TimeUtils;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.AudioPlayDirPop;
import com.veldenia.app.widget.BottomDialog;
import com.veldenia.app.widget.CoursePayPop;
import com.veldenia.app.widget.ExamErrorPop;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * The activity is at once the presenter's view, the seek bar listener, the NSK URL callback and
 * the directory popup's click listener. All of these callbacks read and write the shared fields
 * declared throughout the class.
 */
public class AudioPlayActivity extends BaseActivity<CourseDirPlayPresenter, CourseDetailEntity>
        implements CourseDirPlayContract.View, SeekBar.OnSeekBarChangeListener, NSKUtils.NskAudioResultUrlListener, AudioPlayDirPop.OnDirItemClickLister {

    /**
     * Set in MyConn.onServiceConnected and null until the bind completes, so most callers check it
     * before use.
     */
    private ImplCourseAudioPlayService audioService;

    /**
     * Stays null until startBackService binds. Both the unbind in unRegisterSomething and the
     * restart branch of startBackService run only when it is non-null.
     */
    private MyConn conn;

    /**
     * Views are bound with ButterKnife. audioPlay and audioPause are toggled so that one of them
     * shows at a time, and the call handling reads a visible pause button as "currently playing".
     */
    @BindView(R.id.audio_play_back_to_videoplay)
    TextView audioPlayBackToVideoplay;
    @BindView(R.id.audio_play_title_back)
    ImageView audioPlayTitleBack;
    @BindView(R.id.audioplay_courseName)
    TextView audioplayCourseName;
    @BindView(R.id.audioplay_list_loop)
    ImageView audioplayListLoop;
    @BindView(R.id.audioplay_single_loop)
    ImageView audioplaySingleLoop;
    @BindView(R.id.audioplay_course_simg)
    SimpleDraweeView audioplayCourseSimg;
    @BindView(R.id.audioplay_playing_time)
    TextView audioplayPlayingTime;
    @BindView(R.id.audioplay_all_time)
    TextView audioplayAllTime;
    @BindView(R.id.audio_seekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_pause)
    ImageView audioPause;
    @BindView(R.id.audio_play_last)
    ImageView audioPlayLast;
    @BindView(R.id.audio_play_next)
    ImageView audioPlayNext;
    @BindView(R.id.audio_play_directory)
    ImageView audioPlayDirectory;
    /**
     * Used as the anchor view when the directory popup is shown.
     */
    @BindView(R.id.audio_play_line)
    View line;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_line)
    View courseDetailDirectoryLine;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;

    /**
     * Built in initData from the current level-1 index. Item clicks come back through
     * onDirItemClick, and moveToIndexCourse moves its highlight.
     */
    private AudioPlayDirPop audioPlayDirPop;

    /**
     * Course tree from the intent, indexed as
     * getEntity().get(level1).getCourse().getCatalogList().get(level2) and, for subsections,
     * .getSubCatalogList().get(level3).
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Current directory position, keyed by DIR_LEVEL_1, DIR_LEVEL_2, DIR_LEVEL_3 and
     * DIR_LEVEL_ISCATALOG. It is read from the intent, rewritten by updateUIMap on clicks,
     * replaced by the service's what-1103 message, and handed to the service and back to the
     * caller.
     */
    private HashMap<String, Integer> changeDirUIMap;
    private String web_url;
    /**
     * Resolved URL from nskAudioResultUrl; startBackService puts it into the service intent.
     */
    private String audioUrl;
    /**
     * Code handed to NSKUtils in initData to resolve audioUrl.
     */
    private String videoToAudioCode;
    /**
     * Decides whether the back actions return a result to the caller through finishBack or simply
     * finish.
     */
    private boolean isAudioOnly;//是否音频

    /**
     * Both values are treated as milliseconds. The record code divides them by 1000 and requires
     * at least 30, so 45000 is recorded as "45".
     */
    private int allDuration;//总时长
    private int currentDuration;//当前播放时长

    /**
     * Start offset forwarded to the service; 0 when the intent has no such extra.
     */
    private int videoDuration;//视频播放时长

    private String courseImgUrl;
    private String courseName;

    private CourseDirPlayPresenter courseDirPlayPresenter;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    /**
     * Result code that finishBack passes to setResult.
     */
    private int RESULTCODE = 604;

    /**
     * Created on the first phone-state broadcast, so only one listener is ever registered.
     * unRegisterSomething cancels it with LISTEN_NONE.
     */
    private PhoneStateListener phoneStateListener;
    /**
     * True only when a call interrupted playback that was running. The idle state clears it and
     * resumes only in that case.
     */
    private boolean pausedByCall;

    /**
     * Registered in initView through registerHeadsetPlugReceiver for three actions, and
     * unregistered last in unRegisterSomething.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Unplugging headphones or dialling out pauses playback. For incoming calls a state
            // listener resumes on idle what a call paused, pauses on ringing and leaves off-hook
            // alone.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                //拔出耳机后暂停播放
                if (audioService != null) {
                    // pausedByCall is not set here, so unplugging headphones never leads to an
                    // automatic resume.
                    audioService.callPauseCourse();
                }
            } else if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                //去电
                if (audioService != null) {
                    // Remembers that audio was playing before the pause. This is judged from the
                    // pause button's visibility, not from service state.
                    if (audioPause.getVisibility() == View.VISIBLE)
                        pausedByCall = true;
                    audioService.callPauseCourse();
                }

            } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                //来电
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The listener is registered from inside the receiver only while the field is
                // null. Later phone-state broadcasts skip this block, and the listener itself
                // handles every further state change.
                if (phoneStateListener == null) tm.listen(phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);
                        switch (state) {
                            case TelephonyManager.CALL_STATE_IDLE:
                                // A pause the user made before the call leaves pausedByCall false,
                                // so the end of the call does not restart that audio.
                                if (audioService != null && pausedByCall) {
                                    audioService.callrePlayCourse();
                                }
                                pausedByCall = false;
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                break;
                            case TelephonyManager.CALL_STATE_RINGING:
                                // Same running check as for outgoing calls, so only audio that was
                                // playing gets resumed on idle.
                                if (audioPause.getVisibility() == View.VISIBLE)
                                    pausedByCall = true;
                                if (audioService != null) {
                                    audioService.callPauseCourse();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    };

    /**
     * Returns the root view of activity_audio_play for the base class.
     */
    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_audio_play);
    }

    /**
     * Creates a new presenter on every call and keeps it in courseDirPlayPresenter. initView calls
     * attachView on that field, so this must have run first.
     */
    @Override
    public CourseDirPlayPresenter getPresenter() {
        courseDirPlayPresenter = new CourseDirPlayPresenter(this);
        return courseDirPlayPresenter;
    }

    @Override
    protected void initView() {
        // The intent's share data; a sticky CourseDetailToOtherMessage delivered on the
        // registration below can replace it.
        courseDetailToOtherMessage = (CourseDetailToOtherMessage) getIntent().getSerializableExtra(Constant.SHARE_MESSAGE);
        courseDirPlayPresenter.attachView(this, this);
        courseDetailDirectoryLine.setVisibility(View.GONE);
        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        registerHeadsetPlugReceiver();
        audioSeekBar.setOnSeekBarChangeListener(this);
        // Intent fields are read here, before initData, which needs courseType, courseName and
        // changeDirUIMap.
        getIntentMsg();
    }

    /**
     * Copies the intent extras into fields. Missing int extras become 0, except packCourseId,
     * which becomes -1.
     */
    private void getIntentMsg() {
        web_url = getIntent().getStringExtra("WEB_URL");
        videoToAudioCode = getIntent().getStringExtra(Constant.COURSE_URL_KEY);//视频转音频的code
        videoDuration = getIntent().getIntExtra(Constant.COURSE_CURRENT_DURATION_KEY, 0);
        courseImgUrl = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
        directoryEntity = (CourseDetailEntity.DirectoryEntity) getIntent().getSerializableExtra(Constant.COURSE_DIR_DATA);
        totalTime = getIntent().getIntExtra(Constant.STU_TIME, 0);
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
        orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        // Both -1 and 0 fall under the "< 1" checks in the record code, which then use courseId.
        packCourseId = getIntent().getIntExtra(Constant.PACKCOURSE_ID, -1);
        // Precondition: the caller supplies this map with DIR_LEVEL_1 set, because initData
        // unboxes that entry.
        changeDirUIMap = (HashMap<String, Integer>) getIntent().getSerializableExtra(Constant.DIR_INDEX_INFO);
    }

    @Override
    protected void initData() {
        // Starts URL resolution. The outcome arrives in nskAudioResultUrl or nskAudioResultError,
        // and only the first of these starts the service.
        NSKUtils.getInstance().setNskAudioResultUrlListener(this, videoToAudioCode);
        audioplayCourseName.setText(courseName);
        audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
        // Only an AUDIO course hides the back-to-video button; any other type shows it. courseType
        // has to be non-null here.
        if (courseType.equals(Constant.AUDIO)) {
            isAudioOnly = true;
            audioPlayBackToVideoplay.setVisibility(View.GONE);
        } else {
            isAudioOnly = false;
            audioPlayBackToVideoplay.setVisibility(View.VISIBLE);
        }
        Log.i("zq", "课程类型 : " + isAudioOnly);
        audioPlayDirPop = new AudioPlayDirPop(this, courseType, directoryEntity, changeDirUIMap.get(Constant.DIR_LEVEL_1));
        audioPlayDirPop.setOnDismissListener(onDismissListener);
        audioPlayDirPop.setOnOnDirItemClickLister(this);

        // Handler used only by runnable; it must exist before any updateRecordDuration message
        // arrives.
        handlerTime = new Handler();
    }

    /**
     * Resets both the max and the progress on each push, so the bar's range follows whatever
     * lecture is playing. A changed progress also reaches onProgressChanged, which is how the
     * stalled study timers restart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage courseAudioMessage) {
        allDuration = courseAudioMessage.getAllDuration();
        currentDuration = courseAudioMessage.getCurrentDuration();
        audioplayPlayingTime.setText(TimeUtils.formateDuration(currentDuration));
        audioplayAllTime.setText(TimeUtils.formateDuration(allDuration));
        audioSeekBar.setMax(allDuration);
        audioSeekBar.setProgress(currentDuration);
    }

    /**
     * Only the string "updateRecordDuration" starts a runnable chain. Each such message starts its
     * own chain, and each chain ends after one save once 30 seconds have played.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(String msg) {
        if ("updateRecordDuration".equals(msg)) {
            handlerTime.postDelayed(runnable, 1000);
        }
    }


    /**
     * When no CourseAudioPlayService is running, starts and binds one with the URL, offset,
     * directory and ids. When one runs and conn is set, it is unbound, stopped and started again
     * with the new extras. When one runs but conn is null, nothing happens.
     */
    private void startBackService() {
        //是否有一个正在运行的服务
        if (!isServiceWork(AudioPlayActivity.this, CourseAudioPlayService.class.getName())) {
            // 开启一个服务 在后台播放课程
            Intent intent = new Intent(AudioPlayActivity.this, CourseAudioPlayService.class);
            intent.putExtra(Constant.COURSE_URL_KEY, audioUrl);
            intent.putExtra(Constant.COURSE_CURRENT_DURATION_KEY, videoDuration);
            intent.putExtra(Constant.COURSE_DIR_DATA, directoryEntity);
            intent.putExtra(Constant.DIR_INDEX_INFO, changeDirUIMap);

            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(Constant.ORDER_NUM_KEY, orderNo);
            intent.setAction("STOP.SERVICE.COURSEAUDIOPLAYSERVICE");
            // Starting before binding keeps the service alive apart from the binding, which is why
            // unRegisterSomething also calls stopService.
            startService(intent);
            conn = new MyConn();
            bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } else {
            if (conn != null) {
                //停止服务
                unbindService(conn);
                stopService(new Intent(AudioPlayActivity.this, CourseAudioPlayService.class));

                Intent intent = new Intent(AudioPlayActivity.this, CourseAudioPlayService.class);
                intent.putExtra(Constant.COURSE_URL_KEY, audioUrl);
                intent.putExtra(Constant.COURSE_CURRENT_DURATION_KEY, videoDuration);
                intent.putExtra(Constant.COURSE_DIR_DATA, directoryEntity);
                intent.putExtra(Constant.DIR_INDEX_INFO, changeDirUIMap);
                intent.putExtra(Constant.COURSEID, courseId);
                intent.putExtra(Constant.ORDER_NUM_KEY, orderNo);
                intent.setAction("STOP.SERVICE.COURSEAUDIOPLAYSERVICE");
                startService(intent);
                conn = new MyConn();
                bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        }

    }

    /**
     * Looks at up to 100 running services and compares their class names with serviceName. Returns
     * false for an empty list. On newer Android versions getRunningServices reports only the
     * caller's own services, which covers this check.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Stores the binder when the bind completes. onServiceDisconnected leaves audioService as it
     * is.
     */
    private class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes the service's onBind returns an ImplCourseAudioPlayService.
            audioService = (ImplCourseAudioPlayService) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity data) {


    }

    @Override
    public void showCourseDirData(CourseDetailEntity.DirectoryEntity dirEntity) {


    }

    /**
     * The only presenter error path on this screen: a short toast with the message.
     */
    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showBuyFeeResult() {

    }

    /**
     * Same choice as the title back button: a course with video goes through finishBack, so the
     * caller receives the position.
     */
    @Override
    public void onBackPressedEvent() {
        if (!isAudioOnly) {
            finishBack();
        } else {
            finish();
        }
    }

    /**
     * Returns the directory position, seek position, lecture name and catalog id with RESULTCODE.
     * When courseName is null no result is set and the activity just finishes.
     */
    private void finishBack() {

        if (courseName != null) {
            Intent intent = new Intent();
            intent.putExtra(Constant.DIR_INDEX_INFO, changeDirUIMap);
            // The seek bar's progress, in the same units the service reports in
            // CourseAudioMessage.
            intent.putExtra(Constant.AUDIO_VIDEO_DURATION, audioSeekBar.getProgress());
            intent.putExtra(Constant.COURSE_NAME, courseName);
            intent.putExtra(Constant.CATALOG_ID, catalogId);
            setResult(RESULTCODE, intent);

        }

        finish();
    }

    /**
     * Unbinding happens whenever a connection was bound, and the service is then stopped so playback
     * ends with the activity. The receiver registered in initView is removed last.
     */
    @Override
    public void unRegisterSomething() {
        // Drops pending CHECK_IS_PLAY and UPDATE_STU_TIME messages so no tick runs during
        // teardown.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        Log.i("zqaudio", "音频销毁");
        if (conn != null) {
            unbindService(conn);
            Log.i("zqaudio", "解绑服务");
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Stopped whether or not a connection was bound, so playback does not outlast the screen.
        stopService(new Intent(this, CourseAudioPlayService.class));
        Log.i("zqaudio", "停止服务");
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        unregisterReceiver(headsetPlugReceiver);
    }

    /**
     * Saves a play-flow record for the lecture being left. It needs at least 30 played seconds, a
     * stored user id of 1 or more, and both ids of 1 or more. For example, 95000 ms sends "95",
     * while 29999 ms sends nothing because 29999/1000 is 29.
     */
    private void recordStudyTime() {
        if (currentDuration / 1000 >= 30) {
            int userId = PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY);
            if (userId < 1) {
                return;
            }
            // A packCourseId under 1 means no package, so courseId is sent in its place.
            if (packCourseId < 1)
                packCourseId = courseId;

            if (catalogId >= 1 && courseId >= 1) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(currentDuration / 1000), "AUDIO", String.valueOf(packCourseId));

                Log.i("qqqqqqqqq", "recordStudyTime: 音频切换的时候调用学习记录接口:" + currentDuration / 1000);
            }
        }
    }

    /**
     * Stops the runnable chain, then applies the same 30-second play-flow save as recordStudyTime
     * for the lecture on screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerTime.removeCallbacksAndMessages(null);
        if (currentDuration / 1000 >= 30) {
            int userId = PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY);
            if (userId < 1) {
                return;
            }
            if (packCourseId < 1)
                packCourseId = courseId;

            if (catalogId >= 1 && courseId >= 1) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(currentDuration / 1000), "AUDIO", String.valueOf(packCourseId));

                Log.i("qqqqqqqqq", "onStop: 页面暂停，调用学习记录接口:" + currentDuration / 1000);
            }
        }
    }

    /**
     * Handles service state by what. Case 6 shows the pause button and restarts the timers; 7
     * shows play and marks the player paused; 10 clears that mark; 113 and 114 swap the loop
     * icons; 1103 moves the directory. EventBus also delivers every Message to
     * joinDocDetailActivityEvent, which filters on arg1 instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceData(Message message) {
        switch (message.what) {
            case 6:
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);

                // Clearing pending messages before restarting keeps a single UPDATE_STU_TIME
                // chain. Without it, each play message would add another second per second to
                // totalTime.
                handler.removeMessages(UPDATE_STU_TIME);
                handler.removeMessages(CHECK_IS_PLAY);
                startUpdateTime();
                checkIsPlay();
                break;
            case 7:
                audioPlay.setVisibility(View.VISIBLE);
                audioPause.setVisibility(View.GONE);

                // With playerState 1, the play button resumes instead of starting the lecture
                // over.
                playerState = 1;
                break;
            case 10:
                playerState = 0;
                break;
            case 113:
                audioplayListLoop.setVisibility(View.GONE);
                audioplaySingleLoop.setVisibility(View.VISIBLE);
                break;
            case 114:
                audioplayListLoop.setVisibility(View.VISIBLE);
                audioplaySingleLoop.setVisibility(View.GONE);
                break;
            case 1103://服务切换课程后同步目录位置
                // All four keys are unboxed below, so the map from the service needs every level
                // set.
                changeDirUIMap = (HashMap<String, Integer>) message.obj;
                int level1 = changeDirUIMap.get(Constant.DIR_LEVEL_1);
                int level2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                int level3 = changeDirUIMap.get(Constant.DIR_LEVEL_3);
                moveToIndexCourse(changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG), level1, level2, level3);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the popup highlight first, then looks up the material type at that position to decide
     * whether the video button shows. Any exception during the lookup is caught, and isAudioOnly
     * and the button keep their earlier state.
     */
    private void moveToIndexCourse(int isCatalog, int level1, int level2, int level3) {
        audioPlayDirPop.setUpDateUI(isCatalog, level1, level2, level3);
        try {
            // If isCatalog matches neither constant, the key is not VIDEO, and the else branch
            // switches to audio-only.
            String materialTypeKey = "";
            if (isCatalog == Constant.ISCATALOG_NO) {//小节
                materialTypeKey = directoryEntity.getEntity().get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getMaterialTypeKey();
            } else if (isCatalog == Constant.ISCATALOG_YES) {//章节
                materialTypeKey = directoryEntity.getEntity().get(level1).getCourse().getCatalogList().get(level2).getMaterialTypeKey();
            }
            if (materialTypeKey.equals(Constant.VIDEO)) {
                isAudioOnly = false;
                audioPlayBackToVideoplay.setVisibility(View.VISIBLE);
            } else {
                isAudioOnly = true;
                audioPlayBackToVideoplay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }


    }

    /**
     * For what 118, the name and catalogId follow the lecture the service switched to, so later
     * study records go to that lecture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getServiceDirClickData(CourseMediaMessage courseMediaMessage) {
        if (courseMediaMessage.what == 118) {
            audioplayCourseName.setText(courseMediaMessage.courseName);
            catalogId = courseMediaMessage.catalogId;
        }
    }

    /**
     * One receiver handles headphone removal, outgoing calls and phone-state changes.
     */
    private void registerHeadsetPlugReceiver() {
        IntentFilter mSystemNotificationIntent = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mSystemNotificationIntent.addAction(Intent.ACTION_NEW_OUTGOING_CALL);//去电
        mSystemNotificationIntent.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, mSystemNotificationIntent);
    }

    /**
     * Sets the status bar back to white when the directory popup closes; this undoes the delayed
     * darkening in onViewClicked.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
            StatusBarCompat.setStatusBarColor(AudioPlayActivity.this, getResources().getColor(R.color.white));
        }
    };

    @OnClick({R.id.audio_pause, R.id.audio_play, R.id.audio_play_back_to_videoplay, R.id.audio_play_last, R.id.audio_play_next, R.id.audio_play_directory, R.id.audioplay_single_loop, R.id.audioplay_list_loop, R.id.audio_play_title_back, R.id.course_detail_directory_share_rbt, R.id.course_detail_directory_advisory, R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_download_rbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_pause:
                audioService.callPauseCourse();
                break;
            case R.id.audio_play:
                // playerState 1 comes from message 7 and means resume. Any other value starts
                // playback through callPlayCourse.
                if (playerState == 1)
                    audioService.callrePlayCourse();
                else {
                    if (audioService != null) {
                        audioService.callPlayCourse();
                    }
                }
                break;
            case R.id.audio_play_back_to_videoplay:
                if (!isAudioOnly) {
                    finishBack();
                } else {
                    showShortToast("当前播放的课程没有可播放的视频!");
                }
                break;
            case R.id.audio_play_directory:
                audioPlayDirPop.showPopupWindow(line);
                // The status bar is darkened 250 ms after the popup is shown; onDismissListener
                // restores it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        StatusBarCompat.setStatusBarColor(AudioPlayActivity.this, getResources().getColor(R.color.popup_bg));
                    }
                }, 250);
                break;
            case R.id.audio_play_last:
                // The leaving lecture's time is saved before the switch, because currentDuration
                // then starts reporting the new lecture.
                recordStudyTime();
                if (audioService != null) {
                    audioService.callLastCourse();
                }
                break;
            case R.id.audio_play_next:
                recordStudyTime();
                if (audioService != null) {
                    audioService.callNextCourse();
                }
                break;
            case R.id.audio_play_title_back:
                if (!isAudioOnly) {
                    finishBack();
                } else {
                    finish();
                }
                break;
            case R.id.audioplay_list_loop:
                // The list-loop icon turns single loop on, and the single-loop icon turns it off.
                // The icons themselves change only when message 113 or 114 arrives.
                if (audioService != null) {
                    audioService.callSingleLoopCourse(true);
                }
                break;
            case R.id.audioplay_single_loop:
                if (audioService != null) {
                    audioService.callSingleLoopCourse(false);
                }
                break;
            case R.id.course_detail_directory_advisory:
                // Opens the advisory page only when the application holds a consultation URL.
                if (!TextUtils.isEmpty(DemoApplication.consultationUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", DemoApplication.consultationUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                } else {
                    showShortToast("暂时没有咨询");
                }
                break;
            case R.id.course_detail_directory_feedback_rbt:
                Bundle bundle1 = new Bundle();
                bundle1.putInt(Constant.COURSEID, courseId);
                bundle1.putInt(Constant.CATALOG_ID, catalogId);
                startActivity(FeedBackActivity.class, bundle1);
                break;
            case R.id.course_detail_directory_download_rbt:
                Bundle bundle2 = new Bundle();
                bundle2.putInt(Constant.COURSEID, courseId);
                bundle2.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                // The download screen gets only the level-1 index of the current position.
                bundle2.putInt(Constant.COURSE_DIR_INDEX, changeDirUIMap.get(Constant.DIR_LEVEL_1));
                startActivity(DownloadSelectActivity.class, bundle2);
                break;
            case R.id.course_detail_directory_share_rbt:
                if (courseDetailToOtherMessage != null) {
                    //加载底部弹出框
                    new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                            courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl).show(this, 0);
                } else {
                    showShortToast("获取分享数据失败!");
                }
                break;
        }
    }

    /**
     * Sticky, so a share message posted before initView registered still arrives at registration,
     * after the intent copy was read. Only what 120 replaces it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }

    }

    /**
     * what codes for the private handler below; they are separate from the EventBus Message codes.
     */
    private final int CHECK_IS_PLAY = 11;
    private final int UPDATE_STU_TIME = 12;

    /**
     * UPDATE_STU_TIME adds one to totalTime and schedules itself again 1 s later, which makes a
     * one-second counter. CHECK_IS_PLAY reruns the stall check, which schedules the next check 2 s
     * later.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_IS_PLAY:
                    checkIsPlay();
                    break;
                case UPDATE_STU_TIME:
                    totalTime += 1;
                    startUpdateTime();
                    break;
            }
        }
    };

    private void startUpdateTime() {
        handler.sendEmptyMessageDelayed(UPDATE_STU_TIME, 1000);
    }

    /**
     * Compares the seek progress with its value 2 s earlier. An unchanged, non-zero value stops
     * the counter and ends this check chain, and it sets isReset so onProgressChanged can restart
     * both. For example, 12000 then 12000 stops counting, while 12000 then 14000 stores 14000 and
     * checks again. A progress of 0 never counts as stalled.
     */
    private void checkIsPlay() {
        progress = audioSeekBar.getProgress();
        if (currentPos == progress && progress != 0) {
            handler.removeMessages(UPDATE_STU_TIME);
            isReset = true;
        } else {
            currentPos = progress;
            handler.sendEmptyMessageDelayed(CHECK_IS_PLAY, 2000);
        }
    }


    /**
     * Seek positions snap to multiples of this value, in seek-bar units.
     */
    private int default_unit = 50;
    /**
     * Played seconds, seeded from the STU_TIME extra and raised by one on each UPDATE_STU_TIME
     * tick.
     */
    private int totalTime;
    private int currentPos;
    private int progress;
    private boolean isReset;

    /**
     * Fires for user drags and for setProgress calls from service pushes. After a stall it
     * restarts both chains once and then clears isReset.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (isReset) {
            handler.sendEmptyMessageDelayed(CHECK_IS_PLAY, 2000);
            handler.sendEmptyMessageDelayed(UPDATE_STU_TIME, 1000);
            isReset = false;
        }
    }

    /**
     * Counting pauses during a drag; onStopTrackingTouch starts it again.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {

        handler.removeMessages(UPDATE_STU_TIME);
    }

    /**
     * Snaps the dropped position to a multiple of 50 and then seeks. A remainder over 25 rounds
     * up, but only while the result stays within allDuration; otherwise it rounds down. For
     * example, 1234 becomes 1250, 1220 becomes 1200, and 1225 becomes 1200 because the comparison
     * is strict. The positions 0 and allDuration are kept as they are. With no service bound,
     * nothing is seeked and counting is not restarted.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (audioService != null) {
            long position = seekBar.getProgress();
            if (position % default_unit > 0 && position != allDuration && position != 0)
                if (position % default_unit > default_unit / 2 && default_unit * ((int) (position / default_unit) + 1) <= allDuration)
                    position = default_unit * ((int) (position / default_unit) + 1);
                else
                    position = default_unit * (int) (position / default_unit);
            audioService.callSeekToPosition((int) position);
            handler.sendEmptyMessageDelayed(UPDATE_STU_TIME, 1000);
        }
    }

    /**
     * Separate from handler; created in initData and used only to repost runnable.
     */
    private Handler handlerTime;

    private int packCourseId;
    /**
     * Current lecture id. Directory clicks, the service's what-118 message and startCourse all
     * update it, and every study record uses it.
     */
    private int catalogId;
    private int courseId;
    /**
     * Id of the lecture before the current one, worked out in startCourse and sent with checkPlay.
     */
    private int prevCatalogId;
    private String courseType;
    private String orderNo;
    /**
     * 1 after service message 7 and 0 after message 10; onViewClicked reads it to choose between
     * resume and play.
     */
    private int playerState = 0;

    /**
     * Saves the leaving lecture's time first. VIDEO and AUDIO, when a service is bound, update the
     * position and let the service play it. ARTICLE updates the position and runs the access check
     * in startCourse. LIVE only sets the flag. An empty key shows a toast and changes nothing.
     */
    @Override
    public void onDirItemClick(boolean isCatalog, int level1, int level2, int level3, int catalogId, String courseName, String materialTypeKey) {
        recordStudyTime();
        this.catalogId = catalogId;
        this.courseName = courseName;

        if (!TextUtils.isEmpty(materialTypeKey)) {
            if (materialTypeKey.equals(Constant.VIDEO) && audioService != null) {
                updateUIMap(isCatalog, level1, level2, level3);
                audioService.callClickPositionPlay(changeDirUIMap, catalogId);
                isAudioOnly = false;
            } else if (materialTypeKey.equals(Constant.AUDIO) && audioService != null) {
                updateUIMap(isCatalog, level1, level2, level3);
                audioService.callClickPositionPlay(changeDirUIMap, catalogId);
                isAudioOnly = true;
            } else if (materialTypeKey.equals(Constant.ARTICLE)) {
                //处理文章
                updateUIMap(isCatalog, level1, level2, level3);
                startCourse();
                isAudioOnly = true;
            } else if (materialTypeKey.equals(Constant.LIVE)) {
                isAudioOnly = true;
            }

            // The back-to-video button follows the clicked item's type, even when no service was
            // bound to switch to it.
            if (materialTypeKey.equals(Constant.VIDEO)) {
                audioPlayBackToVideoplay.setVisibility(View.VISIBLE);
            } else {
                audioPlayBackToVideoplay.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showShort("该节未上传任何内容");
        }

    }

    //根据目录位置计算当前和上一节的id,再检查播放权限
    private void startCourse() {
        // Works on the position just written by updateUIMap. A -1 in level 1 or in the chapter
        // flag means there is no valid position.
        if (changeDirUIMap.get(Constant.DIR_LEVEL_1) != -1 && changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) != -1) {

            try {
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = directoryEntity.getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse();
                if (course == null) {
                    packCourseId = courseId;
                } else {
                    packCourseId = course.getId();
                }


                // For a chapter, the previous id is 0 at index 0. Otherwise it is the last
                // subsection of the preceding chapter, or that chapter's own id when it has no
                // subsection list.
                if (changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == Constant.ISCATALOG_YES) {//章
                    int index2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                    catalogId = course.getCatalogList().get(index2).getId();
                    if (index2 == 0) {
                        prevCatalogId = 0;
                    } else {
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean upBean = course.getCatalogList().get(index2 - 1);
                        if (upBean.getSubCatalogList() != null) {
                            prevCatalogId = upBean.getSubCatalogList().get(upBean.getSubCatalogList().size() - 1).getId();
                        } else {
                            prevCatalogId = upBean.getId();
                        }
                    }
                } else {//小节
                    int index2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                    int index3 = changeDirUIMap.get(Constant.DIR_LEVEL_3);
                    catalogId = course.getCatalogList().get(index2).getSubCatalogList().get(index3).getId();
                    // For a subsection, index3 0 falls back to the preceding chapter by the same
                    // rule as above; for example level2 2 and level3 0 take the last subsection of
                    // chapter 1. Any other index3 takes the subsection just before it in the same
                    // chapter.
                    if (index3 == 0) {
                        if (index2 == 0) {
                            prevCatalogId = 0;
                        } else {
                            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean upBean = course.getCatalogList().get(index2 - 1);
                            if (upBean.getSubCatalogList() != null) {
                                prevCatalogId = upBean.getSubCatalogList().get(upBean.getSubCatalogList().size() - 1).getId();
                            } else {
                                prevCatalogId = upBean.getId();
                            }
                        }
                    } else {
                        prevCatalogId = course.getCatalogList().get(index2).getSubCatalogList().get(index3 - 1).getId();
                    }

                }

                // The result arrives in checkPlaySuccess. Any exception during the lookup above
                // lands in the catch block and shows the toast.
                courseDirPlayPresenter.checkPlay(String.valueOf(packCourseId), String.valueOf(catalogId), String.valueOf(courseId), String.valueOf(prevCatalogId));
            } catch (Exception e) {
                Logger.i(e.getMessage());
                showShortToast("没有有效的课程!");
            }
        } else {
            showShortToast("没有有效的课程!");
        }
    }

    /**
     * Not logged in opens login. Logged in but not bought shows the pay popup. When bought, a
     * non-empty question list opens the exam, and an empty one shows a toast unless isSame is
     * true.
     */
    private void checkToCourseExam(int catalogId, int materialID, String QuestionsID, boolean isCatalog, boolean isSame) {
        //检测考试权限,传递也当前考的试题
        if (localUserId != Constant.USERDEFAULTID) {
            if (getIntent().getBooleanExtra("IS_BUY", false)) {
                if (!TextUtils.isEmpty(QuestionsID)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.COURSEID, courseId);
                    bundle.putInt(Constant.CATALOG_ID, catalogId);
                    // Only package courses pass packCourseId; others pass -1.
                    if (courseType.equals(Constant.PACKAGE)) {
                        bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
                    } else {
                        bundle.putInt(Constant.PACKCOURSE_ID, -1);
                    }
                    startActivity(CourseExamActivity.class, bundle);

                } else {
                    if (!isSame) {
                        String msg = "";
                        if (isCatalog) {
                            msg = "该章节还没有上传课程!";
                        } else {
                            msg = "该小节还没有上传课程!";
                        }
                        showShortToast(msg);
                    }
                }
            } else {
                CoursePayPop coursePayPop = new CoursePayPop(this);
                coursePayPop.setOnPayClickListener(() -> {
                    startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                            .putData(Constant.COURSE_TYPE_KEY, courseType)
                            .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
                });
                coursePayPop.showPopupWindow();
            }

        } else {
            startActivity(LoginActivity.class, bundleHere);
        }
    }

    /**
     * Writes all four keys into the existing map, so anything holding that map object sees the new
     * position.
     */
    private void updateUIMap(boolean isCatalog, int level1, int level2, int level3) {
        changeDirUIMap.put(Constant.DIR_LEVEL_1, level1);
        if (isCatalog) {
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
        } else {
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
        }
        changeDirUIMap.put(Constant.DIR_LEVEL_2, level2);
        changeDirUIMap.put(Constant.DIR_LEVEL_3, level3);
    }

    /**
     * Polls once a second until currentDuration reaches 30 seconds, then saves one study record
     * marked not finished and stops reposting. It also stops without saving when there is no user,
     * or saves nothing when an id is under 1. Starting at 10 s played, it reposts until pushes
     * bring currentDuration to 30000.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            if (currentDuration / 1000 >= 30) {
                int userId = PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY);
                if (userId < 1) {
                    return;
                }
                if (packCourseId < 1)
                    packCourseId = courseId;

                if (catalogId >= 1 && courseId >= 1) {
                    RecordStudyTools.getInstance().saveStudyRecord(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(currentDuration / 1000), orderNo, Constant.FINISH_NO, String.valueOf(packCourseId));

                    Log.i("qqqqqqqqq", "runnable.Run(): 视频播放时长大于30秒时： 调用播放记录接口:" + currentDuration / 1000);
                }
            } else {
                handlerTime.postDelayed(this, 1000);
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_play;
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * The service starts only for a non-empty URL; an empty result shows a toast, and nothing
     * plays.
     */
    @Override
    public void nskAudioResultUrl(String result) {
        Log.i("zq", "音频播放解析地址" + result);
        if (!TextUtils.isEmpty(result)) {
            audioUrl = result;
            startBackService();
        } else {
            ToastUtil.showShort("暂无音频资源");
        }
    }

    /**
     * The error popup's button finishes the activity.
     */
    @Override
    public void nskAudioResultError() {
        ExamErrorPop examErrorPop = new ExamErrorPop(this);
        examErrorPop.setErrorTitle("当前播放码错误!不能播放");
        examErrorPop.showPopupWindow();
        examErrorPop.setOnExamErrorClickListener(new ExamErrorPop.OnExamErrorClickListener() {
            @Override
            public void onExamErrorClick() {
                finish();
            }
        });
    }

    /**
     * Reached after getVideoPlayCode. An article with a play URL goes to the service at the
     * current position, and one without a URL opens the article screen. LIVE does nothing here.
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity entity) {
        String materialTypeKey = entity.getEntity().getMaterialTypeKey();
        if (materialTypeKey.equals(Constant.ARTICLE)) {
            if (!TextUtils.isEmpty(entity.getEntity().getMaterial().getPlayUrl())) {
                //文章有url
                audioService.callClickPositionPlay(changeDirUIMap, catalogId);
            } else {
                if (TextUtils.isEmpty(entity.getEntity().getMaterial().getPlayUrl())) {
                    joinDocDetailActivity(entity);
                }
            }
        } else if (materialTypeKey.equals(Constant.LIVE)) {
            //处理直播

        }
    }

    /**
     * Only messages with arg1 10001 open the article screen; their obj must be a
     * PlayCodeInfoEntity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinDocDetailActivityEvent(Message message) {
        if (message.arg1 == 10001) {
            joinDocDetailActivity((PlayCodeInfoEntity) message.obj);
        }
    }

    private void joinDocDetailActivity(PlayCodeInfoEntity entity) {

        // Pauses first so audio does not keep playing under the article screen.
        if (audioService != null) {
            audioService.callPauseCourse();
        }

        startActivity(DocDetailActivity.class,
                BundleFactory.builder().putData(Constant.COURSE_NAME, courseName)
                        .putData(Constant.COURSE_URL_KEY, entity.getEntity().getMaterial().getPlayUrl())
                        .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                        .putData(Constant.COURSE_TIME, entity.getEntity().getMaterial().getCreateTime())
                        .putData(Constant.COURSE_STU_NUM, entity.getEntity().getStudyNum())
                        .putData(Constant.COURSE_CONTENT, entity.getEntity().getMaterial().getArticleContext())
                        .putData(Constant.COURSEID, courseId)
                        .putData(Constant.CATALOG_ID, entity.getEntity().getId())
                        .putData(Constant.ORDER_NUM_KEY, packCourseId)
                        .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage)
                        .end());
    }

    /**
     * A course that needs buying shows the pay popup. Otherwise, play or audition rights request a
     * play code with the returned sign, which leads to onPlayCodeSuccess, and without either right
     * a toast asks the user to finish the previous lecture first.
     */
    @Override
    public void checkPlaySuccess(PlayInfoEntity data) {
        boolean IsPlay = data.getEntity().isPlay();
        boolean IsAudition = data.getEntity().isAudition();
        if (data.getEntity().isNeedBuy()) {
            //如果没购买的话
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(() -> {
                startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                        .putData(Constant.COURSE_TYPE_KEY, courseType)
                        .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
            });
            coursePayPop.showPopupWindow();
        } else {
            if (IsPlay || IsAudition) {
                //获取播放码
                courseDirPlayPresenter.getVideoPlayCode(data.getEntity().getSign());
            } else {
                //如果上一小节没有完成也没有试看
                ToastUtil.showShort("请先完成上一节的学习");
            }
        }
    }

    /**
     * Shows the pay popup for every AudioPayEvent without any further check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPayEvent(AudioPayEvent audioPayEvent) {
        CoursePayPop coursePayPop = new CoursePayPop(this);
        coursePayPop.setOnPayClickListener(() -> {
            startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                    .putData(Constant.COURSE_TYPE_KEY, courseType)
                    .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
        });
        coursePayPop.showPopupWindow();
    }

    /**
     * Handles audio-screen events only. A logged-in buyer opens the PDF, a logged-in non-buyer
     * sees the pay popup, and anyone else goes to login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckDownloadEvent(CheckDownloadEvent event) {

        if (event.isAudio()) {
            if (localUserId != Constant.USERDEFAULTID) {
                if (getIntent().getBooleanExtra("IS_BUY", false)) {
                    Intent intent = new Intent(this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", event.getUrl());
                    intent.putExtra("PDF_NAME", event.getName());
                    startActivity(intent);
                } else {
                    CoursePayPop coursePayPop = new CoursePayPop(this);
                    coursePayPop.setOnPayClickListener(() -> {
                        startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                                .putData(Constant.COURSE_TYPE_KEY, courseType)
                                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
                    });
                    coursePayPop.showPopupWindow();
                }
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        }
    }

    /**
     * Only audio-screen exam events are passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckExamEvent(CheckExamEvent event) {
        if (event.isAudio()) {
            checkToCourseExam(event.getCatalogId(), event.getMaterialId(), event.getQuestionIds(), event.isCatalog(), event.isSame());
        }
    }

    /**
     * Runs when a lecture completes. It uses allDuration, not currentDuration, and saves a
     * finished study record and a play-flow record. For example, 300000 ms sends "300", while
     * lectures shorter than 30 s save nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRecordTime(AddRecordTimeEntity addRecordTimeEntity) {
        int userId = PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY);
        if (userId < 1) {
            return;
        }
        if (packCourseId < 1)
            packCourseId = courseId;

        if (catalogId >= 1 && courseId >= 1) {
            if (allDuration/1000 >= 30) {
                RecordStudyTools.getInstance().saveStudyRecord(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(allDuration/1000), orderNo, Constant.FINISH_YES, String.valueOf(packCourseId));
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(allDuration/1000), "AUDIO", String.valueOf(packCourseId));

                Log.i("qqqqqqqq", "addRecordTime: 音频自动播放完成时调用播放接口" + allDuration/1000);
            }
        }
    }
}
