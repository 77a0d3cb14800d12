/*
 * Drives a WaveView with two looping property animations run together. One sweeps the wave shift
 * ratio from 1 to 0 every three seconds, linearly and repeating forever. The other swings the
 * amplitude ratio between 0.04 and 0.08 over five seconds, reversing direction each cycle. start()
 * turns the wave on before starting the set; stop() ends the set.
 */
package com.soldavio.six.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 波浪效果动画配置及管理类
 */
public class WaveAnimator {

    private WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        initAnimators();
    }

    public void start() {
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private void initAnimators() {
        List<Animator> animators = new ArrayList<>();

        ObjectAnimator waterWaveAnimator = ObjectAnimator.ofFloat(
                waveView, "waveShiftRatio", 1f, 0f);
        waterWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waterWaveAnimator.setDuration(3000);
        waterWaveAnimator.setInterpolator(new LinearInterpolator());
        animators.add(waterWaveAnimator);

        ObjectAnimator amplitudeRatioAnimator = ObjectAnimator.ofFloat(
                waveView, "amplitudeRatio", 0.04f, 0.08f);
        amplitudeRatioAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the amplitude rise and then fall instead of jumping back to 0.04 at each
        // repeat.
        amplitudeRatioAnimator.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeRatioAnimator.setDuration(5000);
        amplitudeRatioAnimator.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeRatioAnimator);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void stop() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }
}
