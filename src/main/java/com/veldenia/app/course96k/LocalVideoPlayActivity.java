/*
 * Plays a downloaded course video in a SampleControlVideo and records how many seconds the screen
 * stayed open. initView reads the user id and the intent extras, sets up the player and
 * orientation handling, and starts a Handler that counts one unit per second. initData then asks
 * NSKUtils for a playable URL, on the standard path for live replays or the local path otherwise.
 * The matching callback hides the centre play button and starts playback. orientationUtils stays
 * disabled until onPrepared and is then toggled by the lock control. onDestroy stops the counter
 * and saves the count through RecordStudyTools when the user id is positive.
 */
package com.veldenia.app.course96k;

import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.veldenia.app.R;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NSKUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RecordStudyTools;
import com.veldenia.app.widget.SampleControlVideo;

public class LocalVideoPlayActivity extends BaseActivity implements LockClickListener, StandardVideoAllCallBack,
        NSKUtils.NskLocalVideoResultUrlListener,SampleControlVideo.AudioClickListener, NSKUtils.NskStandardResultUrlListener {

    @BindView(R.id.local_video_player)
    SampleControlVideo videoView;
    private String localUrl;
    private boolean isPlay;
    private boolean isPause;
    private String videoCode;
    private String courseName;
    private int userId;
    private Handler handler;
    private int timeLength = 0;
    private String courseId;
    /**
     * Reschedules itself every 1000 ms, so timeLength counts seconds from one second after
     * initView until onDestroy removes it. The count ignores whether the video is playing or
     * paused; a screen left open for 90 s yields 90.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            timeLength++;
            handler.postDelayed(this, 1000);//每秒累加一次播放时长
        }
    };
    /**
     * Read from the "isLiveBack" extra. It selects the NSKUtils URL path and decides whether the
     * audio-switch button is shown.
     */
    private boolean isLiveBack;
    protected OrientationUtils orientationUtils;

    @Override
    protected View injectTarget() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_local_play;
    }

    @Override
    protected void onDestroy() {
        // The callbacks are removed before submitRecord so the count cannot grow after it is
        // saved. The null check covers a destroy that happens before initView created the handler.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        submitRecord();
    }
    /**
     * Saves course id, video code and seconds as strings, and only when userId is positive. The
     * counter is then reset, so a second call saves 0. A null courseId or videoCode becomes the
     * text "null" through String.valueOf.
     */
    public void submitRecord(){
        if (userId>0) {
            RecordStudyTools.getInstance().saveLocalPlayRecord(String.valueOf(courseId), String.valueOf(videoCode), String.valueOf(timeLength));
            timeLength = 0;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        userId = PreferencesUtils.getInt(DemoApplication.mContext, Constant.USERIDKEY);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        videoCode = getIntent().getStringExtra(Constant.DOWNLOAD_VIDEOCODE);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        courseId = getIntent().getStringExtra(Constant.COURSEID);
        // isLiveBack must be read before initGsyplayer, because resolveNormalVideoUI checks it to
        // show or hide the audio-switch button.
        isLiveBack = getIntent().getBooleanExtra("isLiveBack",false);
        initGsyplayer();
        // The first tick is posted one second after setup, so the counter starts at 0 and reaches
        // 1 after one second.
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void initData() {
        // Both paths register this activity as the listener for videoCode. The answer arrives in
        // nskStandardResultUrl or in nskLocalVideoResultUrl.
        if (isLiveBack){
            NSKUtils.getInstance().setNskStandardResultUrlListener(this, videoCode);
        }else {
            NSKUtils.getInstance().setNskLocalVideoResultUrlListener(this, videoCode);
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void nskStandardResultUrl(String code) {
        // The code parameter is the URL itself. Playback starts here, not in setup, because the
        // player was built with an empty URL.
        localUrl = code;
        videoView.getCenterPlay().setVisibility(View.GONE);
        videoView.startPlay(localUrl,courseName,true);
    }

    @Override
    public void nskStandardError(String message) {
        showShortToast(message);
    }

    @Override
    public void nskLocalVideoResultUrl(String code) {
        Log.i("zq", "本地播放" + code);
        localUrl = code;
        videoView.getCenterPlay().setVisibility(View.GONE);
        videoView.startLocalPlay(localUrl,courseName);
    }


    /**
     * Configures the look of the controls first, then builds the player and attaches the lock and
     * audio listeners. The back button closes the activity.
     */
    private void initGsyplayer() {
        resolveNormalVideoUI();
        initVideoBuilderMode();
        videoView.setLockClickListener(this);
        videoView.setAudioClickListener(this);
        videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalVideoPlayActivity.this.finish();
            }
        });
    }






    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String code) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void onClick(View v, int position) {

    }

    private void resolveNormalVideoUI() {
        videoView.setEnlargeImageRes(R.drawable.videoplayer_full_screen);
        videoView.setShrinkImageRes(R.drawable.videoplayer_full_screen_out);
        videoView.getBackButton().setBackgroundResource(R.drawable.back);
        // The speed and answer buttons are always hidden; only the audio-switch button depends on
        // isLiveBack.
        videoView.getSpeenBtn().setVisibility(View.GONE);
        if (isLiveBack){
            videoView.getChangeAudioBtn().setVisibility(View.GONE);
        }else {
            videoView.getChangeAudioBtn().setVisibility(View.VISIBLE);
        }
        videoView.getVideoAnswerBtn().setVisibility(View.GONE);
    }



    public void initVideoBuilderMode() {
        //初始化ui
        initVideo();
        //设置视频
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());

    }
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The URL and title are empty, so nothing plays until a URL callback calls startPlay or
        // startLocalPlay. Automatic rotation is off, and setNeedLockFull(true) lets fullscreen
        // show the lock control that calls onClick(View, boolean).
        return new GSYVideoOptionBuilder()
                .setUrl("")
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    public void initVideo(){
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        // Rotation stays disabled until onPrepared enables it, so the screen does not turn before
        // the video is ready.
        orientationUtils.setEnable(false);
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lets orientationUtils handle the click before the player switches to window
                    // fullscreen.
                    orientationUtils.resolveByClick();
                    getGSYVideoPlayer().startWindowFullscreen(LocalVideoPlayActivity.this, true, true);
                }
            });
        }
    }


    @Override
    public void onClick(View v, boolean lock) {
        if (orientationUtils != null) {
            //配合下方的onConfigurationChanged
            orientationUtils.setEnable(!lock);
        }
    }


    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return videoView;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Fails with this message when setup skipped initVideo, because orientation cannot be
        // enabled without it.
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        //开始播放了才能旋转和全屏
        orientationUtils.setEnable(true);
        // isPlay gates both the forwarding of configuration changes and the player release in
        // unRegisterSomething.
        isPlay = true;
    }

    /**
     * From here to onClickBlankFullscreen the callbacks only log their name under tag "zqs";
     * onPlayError also logs the URL. onQuitFullscreen is the one that acts.
     */
    @Override
    public void onClickStartIcon(String url, Object... objects) {

        Log.i("zqs", "onClickStartIcon");
    }

    @Override
    public void onClickStartError(String url, Object... objects) {

        Log.i("zqs", "onClickStartError");
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        Log.i("zqs", "onClickStop");
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickStopFullscreen");
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        Log.i("zqs", "onClickResume");
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickResumeFullscreen");
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        Log.i("zqs", "onClickSeekbar");
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickSeekbarFullscreen");
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.i("zqs", "onAutoComplete");
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

        Log.i("zqs", "onEnterFullscreen");
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) {

            // Returns the screen to portrait when fullscreen ends.
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        Log.i("zqs", "onQuitSmallWidget");
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

        Log.i("zqs", "onEnterSmallWidget");
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        Log.i("zqs", "onTouchScreenSeekVolume");
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        Log.i("zqs", "onTouchScreenSeekPosition");
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        Log.i("zqs", "onTouchScreenSeekLight");
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        Log.i("zqs", "onPlayError"+url);
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        Log.i("zqs", "onClickStartThumb");
    }

    @Override
    public void onClickBlank(String url, Object... objects) {

        Log.i("zqs", "onClickBlank");
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

        Log.i("zqs", "onClickBlankFullscreen");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
                getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    @Override
    public void unRegisterSomething() {
        // The current player is released only when onPrepared has run; the orientation listener is
        // released whenever it was created.
        videoView.destroyHandler();
        if (isPlay) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}
