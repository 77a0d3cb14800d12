/*
 * ImageView that plays an endless pulse: each one-second cycle grows the image to one and a half
 * times its size around its centre while it fades out. Each constructor builds the scale and fade
 * animations once and groups them in one set. startPulse restores the infinite repeat count on
 * both parts and then starts the set on this view. stopPulse cancels the two child animations.
 */
package com.soldavio.six.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView

class AnimationView : ImageView {

    private var pulseOutAnimation: ScaleAnimation? = null
    private var pulseOutFadeAnimation: AlphaAnimation? = null
    private var pulseSet: AnimationSet? = null

    constructor(context: Context) : super(context) {
        initAnimations()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAnimations()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAnimations()
    }

    private fun initAnimations() {
        // Pivots of 0.5 relative to the view keep the growth centred, so a 100px view ends each
        // cycle at 150px, spread equally on every side.
        pulseOutAnimation = ScaleAnimation(1f, 1.5f, 1f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        pulseOutAnimation?.setDuration(1000)
        pulseOutAnimation?.setRepeatCount(Animation.INFINITE)

        pulseOutFadeAnimation = AlphaAnimation(1f, 0f)
        pulseOutFadeAnimation?.setDuration(1000)
        pulseOutFadeAnimation?.setRepeatCount(Animation.INFINITE)

        // Passing true makes both animations share the set's interpolator, so scale and fade
        // progress in step.
        pulseSet = AnimationSet(true)
        pulseSet?.addAnimation(pulseOutAnimation)
        pulseSet?.addAnimation(pulseOutFadeAnimation)
    }

    fun startPulse() {
        pulseOutAnimation?.setRepeatCount(Animation.INFINITE)
        pulseOutFadeAnimation?.setRepeatCount(Animation.INFINITE)
        startAnimation(pulseSet)
    }

    fun stopPulse() {
        // Only the two child animations are cancelled; the set itself is left as is.
        pulseOutAnimation?.cancel()
        pulseOutFadeAnimation?.cancel()
    }
}
