/*
 * Builds one AnimatorSet in the constructor that runs two ObjectAnimators on the WaveView
 * together: a sideways shift that repeats forever and a rise of the water from zero to the given
 * level. start shows the wave and begins the set; cancel stops both animators.
 */
package com.veldenia.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * Animates a WaveView: the waves keep moving sideways while the water rises from empty to the
 * given level (0 to 1).
 */
public class WaveHelper {
    private final WaveView waveView;
    private final AnimatorSet animatorSet = new AnimatorSet();

    public WaveHelper(WaveView waveView, float level) {
        this.waveView = waveView;
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        // Each 1000 ms pass moves the wave through one full shift ratio and repeats without end,
        // so the set keeps running until cancel.
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        Animator rise = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, level);
        rise.setDuration(2000);
        // Decelerating, so over the 2000 ms the water rises fast at first and then slows.
        rise.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(shift, rise);
    }

    public void start() {
        waveView.setShowWave(true);
        animatorSet.start();
    }

    public void cancel() {
        animatorSet.cancel();
    }
}
