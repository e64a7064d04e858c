package com.veldenia.app.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.veldenia.app.entity.CourseAudioMessage;
import com.veldenia.app.util.ToastUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one audio (a downloaded file or an address) with a MediaPlayer; screens bind it through
 * ImplLocalAudioPlayService. Its state goes out on EventBus as a Message: what 6 playing, 7 paused
 * or stopped, 10 a new audio is loading (the next play tap starts it again), 113 single loop, 114
 * list loop, 11 the audio ended in list loop (the screen picks the next one). While playing, a
 * CourseAudioMessage gives the length and the position (ms) every second.
 */
public class LocalAudioPlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    protected MediaPlayer player;
    /** The audio loaded last. */
    protected String url;
    private boolean prepared;
    boolean singleLoop;
    private int startPosition;
    private final Handler handler = new Handler();
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new CourseAudioMessage(player.getDuration(), player.getCurrentPosition()));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            ToastUtil.showShort("音频播放出错");
            return true;
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ImplLocalAudioPlayService(this);
    }

    /** Loads the audio and plays it from position (ms) once it is ready. */
    void play(String url, int position) {
        stop();
        this.url = url;
        startPosition = position;
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            ToastUtil.showShort("音频无法播放");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.setLooping(singleLoop);
        mp.seekTo(startPosition);
        resume();
    }

    void resume() {
        if (prepared && !player.isPlaying()) {
            player.start();
            handler.post(progress);
            post(6);
        }
    }

    void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progress);
            post(7);
        }
    }

    void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        }
    }

    /** Single loop repeats the audio; list loop lets it end (see onCompletion). */
    void setSingleLoop(boolean singleLoop) {
        this.singleLoop = singleLoop;
        player.setLooping(singleLoop);
        post(singleLoop ? 113 : 114);
    }

    /** Drops the loaded audio. */
    void stop() {
        prepared = false;
        handler.removeCallbacks(progress);
        player.reset();
        post(7);
        post(10);
    }

    /** Only reached in list loop: a single loop starts the audio again by itself. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
        post(11);
    }

    static void post(int what) {
        Message message = new Message();
        message.what = what;
        EventBus.getDefault().post(message);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progress);
        player.release();
        super.onDestroy();
    }
}
