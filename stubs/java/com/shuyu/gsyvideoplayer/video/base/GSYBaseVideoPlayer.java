// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served by any registry): a renderer over android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * A video view: a TextureView with a thumb, a top bar (back, title), a centre start/pause button, a
 * bottom bar (seek bar, time, full-screen button) and, in full screen, a lock button. It plays the
 * url with android.media.MediaPlayer; where MediaPlayer cannot open the url at all, it keeps the
 * playing time itself (no duration, no end). Times are in milliseconds. Full screen moves this same
 * view over the activity's content, so calling startWindowFullscreen again goes back.
 */
public class GSYBaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private final FrameLayout thumb;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private final Runnable progressTick = this::updateProgress;
    private final int touchSlop;

    private String url = "";
    private String title = "";
    private int state = CURRENT_STATE_NORMAL;
    private MediaPlayer player;
    private Surface surface;
    private long seekOnStart;
    /** Without a MediaPlayer: the position when last paused or sought, and the clock since then. */
    private long trackedPosition;
    private long trackedSince;
    private StandardVideoAllCallBack callBack;
    private LockClickListener lockClickListener;
    private boolean locked;
    private boolean touchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private float seekRatio = 1;
    private int enlargeImageRes = android.R.drawable.ic_menu_zoom;
    private int shrinkImageRes = android.R.drawable.ic_menu_revert;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalOrientation;
    private boolean hidActionBar;
    private float downX;
    private int downPosition;
    private boolean dragging;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(-1, -1, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(-1, -1));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        topBar.addView(backButton, new LinearLayout.LayoutParams(96, 96));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(-1, -2, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStart());
        addView(startButton, new LayoutParams(-2, -2, Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    timeView.setText(time(progress) + " / " + time(getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                removeCallbacks(progressTick);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seekTo(bar.getProgress());
                fire(isFull() ? StandardVideoAllCallBack::onClickSeekbarFullscreen : StandardVideoAllCallBack::onClickSeekbar);
            }
        });
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, -2, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        bottomBar.addView(timeView);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(enlargeImageRes);
        bottomBar.addView(fullscreenButton, new LinearLayout.LayoutParams(96, 96));
        addView(bottomBar, new LayoutParams(-1, -2, Gravity.BOTTOM));

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_idle_lock);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            setControlsVisible(!locked);
            lockButton.setImageResource(locked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
            if (lockClickListener != null) {
                lockClickListener.onClick(v, locked);
            }
        });
        addView(lockButton, new LayoutParams(-2, -2, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    private interface Event {
        void fire(StandardVideoAllCallBack callBack, String url, Object... objects);
    }

    private void fire(Event event) {
        if (callBack != null) {
            event.fire(callBack, url, title, this);
        }
    }

    /** Sets the video to play next; stops what was playing. cacheWithPlay has no effect here. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        release();
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
    }

    public void startPlayLogic() {
        releasePlayer();
        thumb.setVisibility(GONE);
        setState(CURRENT_STATE_PREPAREING);
        // Each view creates and owns its own MediaPlayer here, so two views can play at the same
        // time. In the library, GSYVideoManager holds one shared player, and starting a video
        // stops the one playing before.
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> {
            setState(CURRENT_STATE_AUTO_COMPLETE);
            thumb.setVisibility(VISIBLE);
            fire(StandardVideoAllCallBack::onAutoComplete);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            releasePlayer();
            setState(CURRENT_STATE_ERROR);
            fire(StandardVideoAllCallBack::onPlayError);
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            // MediaPlayer cannot open this url here: play on with the kept time.
            player.release();
            player = null;
            trackedPosition = seekOnStart;
            seekOnStart = 0;
            onPrepared();
        }
    }

    private void onPrepared() {
        if (player != null) {
            if (seekOnStart > 0) {
                player.seekTo((int) seekOnStart);
                seekOnStart = 0;
            }
            player.start();
        } else {
            trackedSince = SystemClock.uptimeMillis();
        }
        setState(CURRENT_STATE_PLAYING);
        fire(StandardVideoAllCallBack::onPrepared);
    }

    private boolean started() {
        return state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
    }

    /** The position while playing or paused, otherwise 0. */
    public int getCurrentPositionWhenPlaying() {
        if (!started()) {
            return 0;
        }
        if (player != null) {
            return player.getCurrentPosition();
        }
        return (int) (trackedPosition + (state == CURRENT_STATE_PLAYING ? SystemClock.uptimeMillis() - trackedSince : 0));
    }

    /** The length of the video once it is known, otherwise 0. */
    public int getDuration() {
        return player != null && (started() || state == CURRENT_STATE_AUTO_COMPLETE) ? player.getDuration() : 0;
    }

    public int getCurrentState() {
        return state;
    }

    /** Seeks while playing or paused; before that, the position is where the next start begins. */
    public void seekTo(long position) {
        if (!started()) {
            seekOnStart = position;
        } else if (player != null) {
            player.seekTo((int) position);
        } else {
            trackedPosition = position;
            trackedSince = SystemClock.uptimeMillis();
        }
        updateProgress();
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            if (player != null) {
                player.pause();
            } else {
                trackedPosition = getCurrentPositionWhenPlaying();
            }
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (state == CURRENT_STATE_PAUSE) {
            if (player != null) {
                player.start();
            } else {
                trackedSince = SystemClock.uptimeMillis();
            }
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops and frees the player; the view goes back to its thumb. */
    public void release() {
        releasePlayer();
        seekOnStart = 0;
        thumb.setVisibility(VISIBLE);
        setState(CURRENT_STATE_NORMAL);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * This stub always returns this view, because full screen here moves the same view. The
     * library returns the full-screen player while one is shown.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    private void clickStart() {
        if (state == CURRENT_STATE_PLAYING) {
            onVideoPause();
            fire(isFull() ? StandardVideoAllCallBack::onClickStopFullscreen : StandardVideoAllCallBack::onClickStop);
        } else if (state == CURRENT_STATE_PAUSE) {
            onVideoResume();
            fire(isFull() ? StandardVideoAllCallBack::onClickResumeFullscreen : StandardVideoAllCallBack::onClickResume);
        } else if (state != CURRENT_STATE_PREPAREING) {
            if (TextUtils.isEmpty(url)) {
                fire(StandardVideoAllCallBack::onClickStartError);
                return;
            }
            fire(StandardVideoAllCallBack::onClickStartIcon);
            startPlayLogic();
        }
    }

    private void setState(int state) {
        this.state = state;
        if (GSYVideoManager.instance().isLogging()) {
            Log.d("GSYVideoPlayer", "state " + state + " " + url);
        }
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        updateProgress();
    }

    private void updateProgress() {
        removeCallbacks(progressTick);
        int position = getCurrentPositionWhenPlaying();
        seekBar.setMax(getDuration());
        seekBar.setProgress(position);
        timeView.setText(time(position) + " / " + time(getDuration()));
        if (state == CURRENT_STATE_PLAYING) {
            postDelayed(progressTick, 500);
        }
    }

    private static String time(int ms) {
        int s = ms / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private void setControlsVisible(boolean visible) {
        int v = visible ? VISIBLE : GONE;
        topBar.setVisibility(v);
        bottomBar.setVisibility(v);
        startButton.setVisibility(v);
    }

    /** A tap shows or hides the controls; a sideways drag seeks (width = duration / seekRatio). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = getCurrentPositionWhenPlaying();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchWiget && !locked && started() && getDuration() > 0 && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    seekBar.setProgress(dragTarget(event));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    seekTo(dragTarget(event));
                    fire(StandardVideoAllCallBack::onTouchScreenSeekPosition);
                } else if (state == CURRENT_STATE_NORMAL) {
                    fire(StandardVideoAllCallBack::onClickStartThumb);
                    clickStart();
                } else if (!locked) {
                    setControlsVisible(topBar.getVisibility() != VISIBLE);
                    fire(isFull() ? StandardVideoAllCallBack::onClickBlankFullscreen : StandardVideoAllCallBack::onClickBlank);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int dragTarget(MotionEvent event) {
        long target = downPosition + (long) ((event.getX() - downX) / getWidth() * getDuration() / seekRatio);
        return (int) Math.max(0, Math.min(getDuration(), target));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        // The TextureView scales the picture to its size by itself.
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // Nothing to do per frame.
    }

    private boolean isFull() {
        return normalParent != null;
    }

    /** Puts this view over the whole activity, or back in its place when it already is. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        if (isFull()) {
            quitFullscreen(activity);
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalOrientation = activity.getRequestedOrientation();
        normalParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, new LayoutParams(-1, -1));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        hidActionBar = actionBar && bar != null && bar.isShowing();
        if (hidActionBar) {
            bar.hide();
        }
        if (lockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotateViewAuto) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        if (showFullAnimation) {
            startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        }
        fullscreenButton.setImageResource(shrinkImageRes);
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        fire(StandardVideoAllCallBack::onEnterFullscreen);
    }

    private void quitFullscreen(Activity activity) {
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hidActionBar) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (lockLand || rotateViewAuto) {
            activity.setRequestedOrientation(normalOrientation);
        }
        fullscreenButton.setImageResource(enlargeImageRes);
        lockButton.setVisibility(GONE);
        if (locked) {
            locked = false;
            setControlsVisible(true);
        }
        fire(StandardVideoAllCallBack::onQuitFullscreen);
    }

    /** Takes the full-screen player of this activity back to its place; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isFull()) {
                ((GSYBaseVideoPlayer) child).quitFullscreen((Activity) context);
                return true;
            }
        }
        return false;
    }

    /** Follows a rotation: landscape enters full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        boolean land = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (land != isFull()) {
            startWindowFullscreen(activity, true, true);
        }
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The view shown before playing and after the end, such as a cover image. */
    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(-1, -1));
    }

    public void setEnlargeImageRes(int res) {
        enlargeImageRes = res;
        fullscreenButton.setImageResource(isFull() ? shrinkImageRes : enlargeImageRes);
    }

    public void setShrinkImageRes(int res) {
        shrinkImageRes = res;
        fullscreenButton.setImageResource(isFull() ? shrinkImageRes : enlargeImageRes);
    }

    public void setVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    /** Whether a sideways drag seeks. */
    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    /** Whether full screen follows the device's rotation. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    /** Whether full screen is held in landscape. */
    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    /** Whether full screen shows the lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    /** A larger ratio makes a drag across the view seek less. */
    public void setSeekRatio(float seekRatio) {
        this.seekRatio = seekRatio;
    }
}
