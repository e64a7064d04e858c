/*
 * Plays downloaded course audio through a bound local playback service and keeps the screen in
 * step with it. Start-up reads the course, catalog entry, image and URL from the launching intent,
 * then starts or binds the service. It also hands the URL to NSKUtils, whose callback
 * nskLocalAudioResultUrl passes the resolved address to the service after a one-second delay.
 * Buttons, the directory popup and service message 11 move an index over the course's download
 * list, and fromIndex finds the matching entry, marks it and resolves its URL the same way.
 * EventBus events update the buttons, loop icons and seek bar, while a one-second counter feeds
 * the study records that submitRecord saves. Becoming-noisy and outgoing-call broadcasts pause
 * playback, and the first phone-state broadcast installs a call-state listener that pauses on
 * ringing and resumes on idle if a call caused the pause.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.course96k.Message.Cons;
import com.veldenia.app.course96k.Message.DownloadMessage;
import com.veldenia.app.entity.CourseAudioMessage;
import com.veldenia.app.entity.DownloadedChildEntity;
import com.veldenia.app.entity.DownloadedParentEntity;
import com.veldenia.app.model.DownloadModel;
import com.veldenia.app.service.ImplLocalAudioPlayService;
import com.veldenia.app.service.LocalAudioPlayService;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NSKUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RecordStudyTools;
import com.veldenia.app.util.TimeUtils;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.AudioLocalPlayDirPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioLocalPlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, NSKUtils.NskLocalAudioResultUrlListener, AudioLocalPlayDirPop.OnDirItemClickLister {


    @BindView(R.id.local_audio_titleName)
    TextView localAudioTitleName;
    @BindView(R.id.audioplay_course_simg)
    SimpleDraweeView audioplayCourseSimg;
    @BindView(R.id.audioplay_courseName)
    TextView audioplayCourseName;

    @BindView(R.id.audio_seekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.audioplay_playing_time)
    TextView audioplayPlayingTime;
    @BindView(R.id.audioplay_all_time)
    TextView audioplayAllTime;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_pause)
    ImageView audioPause;
    @BindView(R.id.audioplay_loop)
    ImageView audioplayLoop;
    @BindView(R.id.audioplay_single_loop)
    ImageView audioplaySingleLoop;
    @BindView(R.id.audio_play_line)
    View line;
    private String courseName,courseId;
    private int parentIndex;
    private String playUrl;
    /**
     * Null until onServiceConnected runs and again after unRegisterSomething; every button except
     * back returns early while it is null.
     */
    private ImplLocalAudioPlayService audioService;
    /**
     * Last address resolved by NSKUtils; the play button passes it to callPlayCourse whenever
     * playerState is not 1.
     */
    private String audioUrl;
    /**
     * Set to 1 by service message 7 and to 0 by message 10; while it is 1 the play button resumes
     * with callrePlayCourse instead of starting audioUrl again.
     */
    private int playerState;
    private int allDuration;
    private AudioLocalPlayDirPop audioLocalPlayDirPop;
    /**
     * Matched against each entry's getParentIndex in fromIndex; starts at the intent's
     * PARENT_INDEX (0 if absent) and is moved by previous, next and directory clicks.
     */
    private int index;
    private LocalAudioConnection localAudioConnection;
    /**
     * Reloaded from DownloadModel on each lookup, finished download and resetUi, so it reflects
     * the current downloads rather than the state at launch.
     */
    private ArrayList<MultiItemEntity> downloadList;

    @Override
    protected void initView() {
        // The check avoids a second registration, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerHeadsetPlugReceiver();
        // Of the three callbacks only onStopTrackingTouch acts, so seeking happens once, when the
        // finger is lifted.
        audioSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData() {
        //用户id
        userId = PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY);
        //课程名称
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        // The title bar shows the course name, and audioplayCourseName below shows the catalog
        // entry.
        localAudioTitleName.setText(courseName);
        String catlogName = getIntent().getStringExtra(Constant.CATALOG_NAME);
        courseId = getIntent().getStringExtra(Constant.COURSEID);
        //课程标题
        audioplayCourseName.setText(catlogName);
        //课程URL
        playUrl = getIntent().getStringExtra(Constant.COURSE_URL_KEY);
        // Seeding nextUrl lets the first resolver callback copy this URL into vudioUrl, so the
        // first study record names the entry that was opened.
        nextUrl = playUrl;
        index = getIntent().getIntExtra(Constant.PARENT_INDEX, 0);
        //图片地址
        String courseImg = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImg));

        // The popup and fromIndex read the same list, built from downloads stored under this
        // course name.
        downloadList = DownloadModel.getDownloadList(courseName);
        audioLocalPlayDirPop = new AudioLocalPlayDirPop(this, downloadList);
        audioLocalPlayDirPop.setOnDirItemClickLister(this);
        // A service that is not yet running is started before it is bound, so it keeps running
        // after the activity unbinds until stopService in unRegisterSomething; a running one is
        // only bound.
        if (!isServiceWork(this, LocalAudioPlayService.class.getName())) {
            startBackService();
        } else {
            localAudioConnection = new LocalAudioConnection();
            bindService(new Intent(this, LocalAudioPlayService.class), localAudioConnection, Context.BIND_AUTO_CREATE);
        }
        // The counter's first tick comes one second after launch and it repeats each second until
        // onDestroy removes it.
        handler = new Handler();
        handler.postDelayed(runnable, 1000);

        /**
         * 通过解析，播放音频
         */
        NSKUtils.getInstance().setNskLocalAudioResultUrlListener(this, playUrl);
    }

    /**
     * timeLength holds the seconds counted since the last saved record; userId stays 0 or below
     * when no user is stored, which disables saving.
     */
    private int userId, timeLength;
    private Handler handler;
    /**
     * Each run reposts itself, so the single post in initData keeps the count going.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeLength++;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Saves the course id, vudioUrl and the seconds counted, then resets the counter so that each
     * record covers only the time since the previous one; for example, 95 ticks save "95" and
     * restart at 0. With no user id above zero nothing is saved and the count keeps growing.
     */
    public void submitRecord() {
        if (userId > 0) {
            RecordStudyTools.getInstance().saveLocalPlayRecord(String.valueOf(courseId), String.valueOf(vudioUrl), String.valueOf(timeLength));
            timeLength = 0;
        }
    }

    /**
     * Stops the counter first so the final record gets a fixed total, detaches the call-state
     * listener, then saves what was listened to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        submitRecord();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_local_play;
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    /**
     * BIND_AUTO_CREATE plus the explicit start mean the binder arrives asynchronously in
     * LocalAudioConnection, not before this method returns.
     */
    private void startBackService() {
        Intent service = new Intent(this, LocalAudioPlayService.class);
        startService(service);
        localAudioConnection = new LocalAudioConnection();
        bindService(service, localAudioConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The sticky subscription delivers the latest DownloadMessage even if it was posted before
     * this activity registered; only DOWNLOAD_FINISH refreshes the popup so newly finished files
     * appear.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDownloadServiceEvent(DownloadMessage downloadMessage) {
        switch (downloadMessage.type) {
            case Cons.DOWNLOAD_FINISH:
                downloadList = DownloadModel.getDownloadList(courseName);
                if (audioLocalPlayDirPop != null) {
                    audioLocalPlayDirPop.setDirData(downloadList);
                }
                break;
        }
    }


    /**
     * URL of the entry fromIndex last matched; it is null or empty after a miss, which previous
     * and next use to undo their index change.
     */
    String nextUrl = "";
    /**
     * Path stored with study records; it is taken from nextUrl when a resolved address comes back.
     */
    private String vudioUrl;

    @Override
    public void nskLocalAudioResultUrl(String newUrl) {
        // Copying nextUrl here, and not in fromIndex, makes later records name the entry that was
        // actually sent to the resolver.
        vudioUrl = nextUrl;
        Log.i("zq", "解析后的音频地址" + newUrl);
        // A null address means the local file could not be resolved, so a short toast is shown and
        // nothing is played.
        if (newUrl != null) {
            audioUrl = newUrl;
            // If the service has still not connected after the one-second delay the address is
            // only logged; audioUrl keeps it so the play button can start it later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (audioService != null) {
                        audioService.callPlayCourse(audioUrl);
                    } else {
                        Log.e("qqqqqqqq", "音频服务报空指针");
                    }
                }
            }, 1000);
        } else {
            showShortToast("该下载文件已经损坏,请重新下载!");
        }

    }

    /**
     * Wired through the generated view binding; every case but back needs a connected service.
     */
    @OnClick({R.id.audio_play_title_back, R.id.audio_play_last, R.id.audio_play_next, R.id.audio_play_directory, R.id.audio_play, R.id.audio_pause, R.id.audioplay_loop, R.id.audioplay_single_loop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_play_title_back:
                finish();
                break;
            case R.id.audio_play_last:
                if (audioService == null)
                    return;
                playLastCourse();
                break;
            case R.id.audio_play_next:
                if (audioService == null)
                    return;
                playNextCourse();
                break;
            case R.id.audio_play_directory:
                if (audioService == null)
                    return;
                audioLocalPlayDirPop.showPopupWindow(line);
                break;
            case R.id.audio_play:
                if (audioService == null)
                    return;
                // A paused track resumes from its position; otherwise the last resolved address
                // starts from the beginning.
                if (playerState == 1) {
                    audioService.callrePlayCourse();
                } else {
                    audioService.callPlayCourse(audioUrl);
                }
                break;
            case R.id.audio_pause:
                if (audioService == null)
                    return;
                audioService.callPauseCourse();
                break;
            case R.id.audioplay_loop:
                if (audioService == null)
                    return;
                audioService.callListLoopCourse();
                break;
            case R.id.audioplay_single_loop:
                if (audioService == null)
                    return;
                audioService.callSingleLoopCourse();
                break;
        }
    }


    /**
     * 点击目录item
     */
    @Override
    public void onDirItemClick(boolean isTitle, boolean isNullUrl, int index, String courseTitle, String playUrl, String courseIMG, String courseName,
                               boolean canLearning) {
        //播放某一首音频
        this.index = index;
        Log.i("zqzq", "点击目录索引" + index);
        //合法课程
        if (canLearning || !isNullUrl) {
            audioplayCourseName.setText(courseTitle);
            // Uses the index assigned above, so the popup click and the previous and next buttons
            // share one lookup path.
            fromIndex();
        } else {
            showShortToast("该视频没有可以播放的音频内容");
        }

    }

    /**
     * If no entry has the new index, fromIndex finds no URL and says there is nothing to play, and
     * the index stays on the current entry.
     */
    private void playLastCourse() {
        index = index - 1;
        Log.i("zq", "上一首课程" + index);
        fromIndex();
        if (TextUtils.isEmpty(nextUrl)) {
            index = index + 1;
        }
    }

    /**
     * Also called for service message 11, so playback moves on by itself when a track ends; past
     * the last entry the index is restored and a toast appears.
     */
    private void playNextCourse() {
        index = index + 1;
        Log.i("zq", "下一首课程" + index);
        fromIndex();
        if (TextUtils.isEmpty(nextUrl)) {
            index = index - 1;
        }
    }

    //获取到正确的url
    private void fromIndex() {
        // Clearing nextUrl first makes a lookup that matches nothing leave it null, which the
        // callers test with isEmpty.
        nextUrl = null;
        downloadList = DownloadModel.getDownloadList(courseName);
        for (MultiItemEntity parent : downloadList) {
            // Only item type 0 is cast to a parent entity; children are reached through its
            // getSubItems, not as separate top-level items.
            if (parent.getItemType() == 0) {
                DownloadedParentEntity parentEntity = (DownloadedParentEntity) parent;
                // Parents and children are both checked against index, and a later match
                // overwrites nextUrl and the title, so with duplicates the last one wins.
                if (parentEntity.getParentIndex() == index) {
                    nextUrl = parentEntity.getUrl();
                    resetUi();
                    parentEntity.setClick(true);
                    audioplayCourseName.setText(parentEntity.getCatalogName());
                    audioLocalPlayDirPop.setDirData(downloadList);
                }
                for (DownloadedChildEntity childEntity : parentEntity.getSubItems()) {
                    if (childEntity.getParentIndex() == index) {
                        nextUrl = childEntity.getUrl();
                        resetUi();
                        childEntity.setClick(true);
                        audioplayCourseName.setText(childEntity.getCatalogName());
                        audioLocalPlayDirPop.setDirData(downloadList);
                    }
                }
            }
        }
        // The record is saved before the new URL is resolved, so the seconds counted so far are
        // stored under the entry that was playing.
        if (TextUtils.isEmpty(nextUrl)) {
            showShortToast("没有可以播放的课程");
        } else {
            submitRecord();
            Log.i("zqlocal", "from中的地址: " + nextUrl);
            NSKUtils.getInstance().setNskLocalAudioResultUrlListener(this, nextUrl);
        }

    }

    /**
     * Clears the click flag on every parent and child of a freshly loaded list and stores that
     * list in downloadList.
     */
    private void resetUi() {
        downloadList = DownloadModel.getDownloadList(courseName);
        for (MultiItemEntity parent : downloadList) {
            if (parent.getItemType() == 0) {
                DownloadedParentEntity parentEntity = (DownloadedParentEntity) parent;
                parentEntity.setClick(false);
                for (DownloadedChildEntity childEntity : parentEntity.getSubItems()) {
                    childEntity.setClick(false);
                }
            }
        }
    }

    /**
     * Service messages are told apart by what: 6 shows pause, 7 shows play and sets playerState to
     * 1, 113 and 114 swap the loop icons, 10 resets playerState and 11 advances; any other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocalAudioServiceData(Message message) {
        switch (message.what) {
            case 6:
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                break;
            case 7:
                playerState = 1;
                audioPlay.setVisibility(View.VISIBLE);
                audioPause.setVisibility(View.GONE);
                break;
            case 114:
                audioplaySingleLoop.setVisibility(View.GONE);
                audioplayLoop.setVisibility(View.VISIBLE);
                break;
            case 113:
                audioplaySingleLoop.setVisibility(View.VISIBLE);
                audioplayLoop.setVisibility(View.GONE);
                break;
            case 10:
                playerState = 0;
                break;
            case 11:
                Log.i("zq", "收到下一首消息" + index);
                playNextCourse();
                break;
        }
    }

    /**
     * The seek bar's maximum follows the reported total, so its progress is in the same units that
     * onStopTrackingTouch sends back to callSeekToPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage audioEntity) {
        allDuration = audioEntity.getAllDuration();
        int currentDuration = audioEntity.getCurrentDuration();
        audioplayPlayingTime.setText(TimeUtils.formateDuration(currentDuration));
        audioplayAllTime.setText(TimeUtils.formateDuration(allDuration));
        audioSeekBar.setMax(allDuration);
        audioSeekBar.setProgress(currentDuration);
    }

    /**
     * Delivers the binder, which must be an ImplLocalAudioPlayService or the cast fails; a
     * disconnect leaves audioService as it was.
     */
    private class LocalAudioConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            audioService = (ImplLocalAudioPlayService) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopService(new Intent(this, LocalAudioPlayService.class));
        if (localAudioConnection != null) {
            unbindService(localAudioConnection);
            audioService = null;
        }
        unregisterReceiver(headsetPlugReceiver);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the user releases the thumb, with the progress the bar holds at that moment.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (audioService != null) {
            audioService.callSeekToPosition(seekBar.getProgress());
        }
    }

    private void registerHeadsetPlugReceiver() {
        // One receiver handles audio becoming noisy, outgoing calls and phone-state changes; its
        // branches are chosen by action.
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    /**
     * Scans up to 100 running services for an exact class-name match; an empty list returns false
     * at once.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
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


    /**
     * Created on the first phone-state broadcast and kept after that, so later broadcasts add no
     * second listener; onDestroy detaches it.
     */
    private PhoneStateListener phoneStateListener;
    /**
     * Set only when the pause button is visible as a call starts, meaning audio was playing, so
     * idle resumes only playback that a call stopped.
     */
    private boolean pausedByCall;

    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Fired when audio output is about to become noisy, such as headphones being
            // unplugged; playback is paused and not resumed automatically.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                if (audioService != null) {
                    audioService.callPauseCourse();
                }

            } else if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {//呼出
                // Recording pausedByCall before pausing lets the idle state resume playback after
                // the outgoing call ends.
                if (audioPause.getVisibility() == View.VISIBLE)
                    pausedByCall = true;
                if (audioService != null) {
                    audioService.callPauseCourse();
                }

            } else if (action.equals("android.intent.action.PHONE_STATE")) {//来电
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Idle resumes what a call paused and ringing pauses. Off-hook falls to default, so
                // playback stays paused from ringing.
                if (phoneStateListener == null) {
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);
                        switch (state) {
                            case TelephonyManager.CALL_STATE_IDLE: //无就绪
                                if (audioService != null && pausedByCall) {
                                    audioService.callrePlayCourse();
                                }
                                pausedByCall = false;
                                break;
                            case TelephonyManager.CALL_STATE_RINGING://响铃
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
                };
                // Call-state changes reach the listener only after this registration, so the first
                // phone-state broadcast itself does not pause playback.
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }
    };
}
