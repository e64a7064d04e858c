package com.veldenia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

/**
 * The course video player: the standard player plus a centre play button (shown until a video
 * starts and again when one ends), a column of buttons at the right edge (speed, switch to audio,
 * ask the teacher, next lesson) and a count of the seconds actually played, reported every second
 * to StuTimeNotify.
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {
    private final ImageView centerPlay;
    private final TextView speedBtn;
    private final TextView changeAudioBtn;
    private final TextView videoAnswerBtn;
    private final TextView nextBtn;
    private final Runnable studyTick = this::countStudySecond;
    private int studySeconds;
    private AudioClickListener audioClickListener;
    private AnswerClickListener answerClickListener;
    private StuTimeNotify stuTimeNotify;
    private OnClickNextCourseListener onClickNextCourseListener;
    private OnClickCenterPlayListener onClickCenterPlayListener;

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPlay = new ImageView(context);
        centerPlay.setImageResource(android.R.drawable.ic_media_play);
        centerPlay.setOnClickListener(v -> {
            if (onClickCenterPlayListener != null) {
                onClickCenterPlayListener.onCenterClick();
            }
        });
        addView(centerPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout tools = new LinearLayout(context);
        tools.setOrientation(LinearLayout.VERTICAL);
        addView(tools, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        // The speed button is laid out but has no action: the player gives no speed setting, and
        // both video screens hide it.
        speedBtn = addTool(tools, "倍速");
        changeAudioBtn = addTool(tools, "音频");
        changeAudioBtn.setOnClickListener(v -> audioClickListener.onClick(v, getCurrentPositionWhenPlaying()));
        videoAnswerBtn = addTool(tools, "提问");
        videoAnswerBtn.setVisibility(GONE);
        videoAnswerBtn.setOnClickListener(v -> answerClickListener.onAnswerClick());
        nextBtn = addTool(tools, "下一节");
        nextBtn.setVisibility(GONE);
        nextBtn.setOnClickListener(v -> onClickNextCourseListener.onClickNextCourse());
    }

    private static TextView addTool(LinearLayout tools, String text) {
        TextView tool = new TextView(tools.getContext());
        tool.setText(text);
        tool.setTextColor(Color.WHITE);
        tool.setPadding(24, 16, 24, 16);
        tools.addView(tool);
        return tool;
    }

    /** Counts a second while playing; once the video has ended, shows the centre button and stops. */
    private void countStudySecond() {
        int state = getCurrentState();
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            centerPlay.setVisibility(VISIBLE);
            return;
        }
        if (state == CURRENT_STATE_PLAYING) {
            studySeconds++;
            if (stuTimeNotify != null) {
                stuTimeNotify.stuTimeNotify(studySeconds);
            }
        }
        postDelayed(studyTick, 1000);
    }

    private void play(String url, String title, int seekMillis) {
        setUp(url, false, title);
        if (seekMillis > 0) {
            seekTo(seekMillis);
        }
        startAndCount();
    }

    private void startAndCount() {
        centerPlay.setVisibility(GONE);
        startPlayLogic();
        removeCallbacks(studyTick);
        postDelayed(studyTick, 1000);
    }

    /** Plays url from the start. Asking the teacher is offered only for a bought course. */
    public void startPlay(String url, String title, boolean isBuy) {
        startSeekToPlay(url, title, isBuy, 0);
    }

    /** Plays url from seekMillis. */
    public void startSeekToPlay(String url, String title, boolean isBuy, int seekMillis) {
        videoAnswerBtn.setVisibility(isBuy && answerClickListener != null ? VISIBLE : GONE);
        play(url, title, seekMillis);
    }

    /** Plays a downloaded video file. */
    public void startLocalPlay(String path, String title) {
        play(Uri.fromFile(new File(path)).toString(), title, 0);
    }

    /** Plays the current video again from the start. */
    public void restartPlay() {
        startAndCount();
    }

    /** Plays url again from the start, for a lesson that loops. */
    public void rePlaySingleLoop(String url, String title) {
        play(url, title, 0);
    }

    public void videoPause() {
        onVideoPause();
    }

    /** Stops the seconds count; called when the screen goes away. */
    public void destroyHandler() {
        removeCallbacks(studyTick);
    }

    public ImageView getCenterPlay() {
        return centerPlay;
    }

    public TextView getSpeenBtn() {
        return speedBtn;
    }

    public TextView getChangeAudioBtn() {
        return changeAudioBtn;
    }

    public TextView getVideoAnswerBtn() {
        return videoAnswerBtn;
    }

    public void setAudioClickListener(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    public void setOnAnswerClickListener(AnswerClickListener answerClickListener) {
        this.answerClickListener = answerClickListener;
    }

    public void setStuTimeNotify(StuTimeNotify stuTimeNotify) {
        this.stuTimeNotify = stuTimeNotify;
    }

    /** Shows the next-lesson button, which goes to the listener. */
    public void setOnClickNextCourseListener(OnClickNextCourseListener onClickNextCourseListener) {
        this.onClickNextCourseListener = onClickNextCourseListener;
        nextBtn.setVisibility(VISIBLE);
    }

    public void setOnClickCenterListener(OnClickCenterPlayListener onClickCenterPlayListener) {
        this.onClickCenterPlayListener = onClickCenterPlayListener;
    }

    /** The switch-to-audio button, with the video position in milliseconds. */
    public interface AudioClickListener {
        void onClick(View v, int currentDuration);
    }

    public interface AnswerClickListener {
        void onAnswerClick();
    }

    /** The seconds played so far in this player. */
    public interface StuTimeNotify {
        void stuTimeNotify(int currentPositionLong);
    }

    public interface OnClickNextCourseListener {
        void onClickNextCourse();
    }

    public interface OnClickCenterPlayListener {
        void onCenterClick();
    }
}
