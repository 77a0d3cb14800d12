/*
 * Spawns icons at given coordinates, flies each one to a random point on the top edge, then
 * removes it. addPraiseIcon adds an ImageView pinned to the parent's start and top, using margins
 * x and y. It then starts a chain of a 500 ms fade-and-grow followed by a 3 s Bézier flight.
 * During the flight PositionUpdateListener moves the icon and fades it out, and RemoveViewListener
 * removes it when the chain ends. Control points are drawn from the size captured in onMeasure, so
 * icons are added only after the view has been measured.
 */
package com.soldavio.six.view.superPraiseAnim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.soldavio.six.R
import java.util.Random

class SuperPraiseAnimView : ConstraintLayout{

    /**
     * Copies of the measured size, refreshed on each onMeasure; they stay 0 until the first
     * measure.
     */
    private var measuredWidth:Int = 0
    private var measuredHeight:Int = 0
    private val linearInterpolator=LinearInterpolator()
    private val accelerateInterpolator=AccelerateInterpolator()
    private val decelerateInterpolator=DecelerateInterpolator()
    private val accelerateDecelerateInterpolator=AccelerateDecelerateInterpolator()
    private lateinit var interpolators : Array<Interpolator>
    /**
     * One drawable is shared by every icon, and its intrinsic size sets each icon's layout size.
     */
    private val icon: Drawable = resources.getDrawable(R.drawable.big_super_praise_icon)
    private val random= Random()
    private var iconHeight:Int=icon.intrinsicHeight
    private var iconWidth:Int=icon.intrinsicWidth
    private var layoutParams: ConstraintLayout.LayoutParams

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Sized to the icon's intrinsic pixels. A fresh params object is made for every
        // icon.
        layoutParams=ConstraintLayout.LayoutParams(iconWidth,iconHeight)
        interpolators= arrayOf(linearInterpolator,accelerateInterpolator,decelerateInterpolator,accelerateDecelerateInterpolator)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth=getMeasuredWidth()
        measuredHeight=getMeasuredHeight()
    }

    fun addPraiseIcon(x:Int,y:Int){
        val supPraiseIcon=ImageView(context)
        supPraiseIcon.setImageDrawable(icon)
        layoutParams=ConstraintLayout.LayoutParams(iconWidth,iconHeight)
        // 0 is ConstraintLayout's parent id, so the icon is pinned to the parent's start and top.
        // The margins then put its top-left corner at (x, y).
        layoutParams.startToStart=0
        layoutParams.topToTop=0
        layoutParams.setMarginStart(x)
        layoutParams.topMargin=y
        supPraiseIcon.layoutParams=layoutParams
        this.addView(supPraiseIcon)
        val animator=createFlightAnimator(supPraiseIcon,x,y)
        // Removing the view when the whole chain ends keeps finished icons from piling up in the
        // layout.
        animator.addListener(RemoveViewListener(supPraiseIcon))
        animator.start()
    }

    private fun createFlightAnimator(item:View,sourceX:Int,sourceY:Int):Animator{
        val scaleAnimator=createFadeScaleAnimator(item)
        val bezierAnimator=createPathAnimator(item,sourceX,sourceY)

        var animatorSet=AnimatorSet()
        animatorSet.playSequentially(scaleAnimator)
        animatorSet.playSequentially(scaleAnimator,bezierAnimator)
        // One of the four interpolators is picked at random per icon. An AnimatorSet's
        // interpolator is applied to its child animations, so it also replaces the linear one set
        // on the fade-and-grow.
        val randomInt=random.nextInt(interpolators.size)
        animatorSet.interpolator=interpolators[randomInt]
        animatorSet.setTarget(item)
        return animatorSet
    }

    private fun createFadeScaleAnimator(item:View):AnimatorSet{
        // Alpha and both scales run together from 0.2 to 1 over 500 ms.
        val alphaAnimation=ObjectAnimator.ofFloat(item, View.ALPHA, 0.2f, 1f)
        val scaleXAnimation=ObjectAnimator.ofFloat(item, View.SCALE_X, 0.2f, 1f)
        val scaleYAnimation=ObjectAnimator.ofFloat(item, View.SCALE_Y, 0.2f, 1f)
        val duration:Long=500
        val animatorSet=AnimatorSet()
        animatorSet.duration=duration
        animatorSet.interpolator= LinearInterpolator()
        animatorSet.playTogether(alphaAnimation,scaleXAnimation,scaleYAnimation)
        animatorSet.setTarget(item)
        return animatorSet
    }

    private fun createPathAnimator(item:View,sourceXp:Int,sourceYp:Int):ValueAnimator{
        // The first control point's y is halved, so it lies in the upper part of the view, while
        // the second uses the full height.
        val evaluator=BezierPointEvaluator(randomControlPoint(1+1),randomControlPoint(1))
        var end:PointF?=null
        var start=PointF(sourceXp.toFloat(),sourceYp.toFloat())
        // The end x is random across the full width, and y 0 is the top edge.
        end=PointF(random.nextInt(width).toFloat(),0f)
        val animator=ValueAnimator.ofObject(evaluator,start, end)
        val listener=PositionUpdateListener(item)
        animator.addUpdateListener(listener)
        animator.setTarget(item)
        val duration:Long=3000
        animator.duration=duration
        return animator
    }

    /**
     * x is drawn from [0, width-100) and y from [0, height-100), then y is divided by
     * initProportion. For example, on a 1080×1920 view with proportion 2, x falls in 0..979 and y
     * in 0..909.
     */
    private fun randomControlPoint(initProportion:Int):PointF{
        var pointF=PointF()
        pointF.x=random.nextInt(measuredWidth-100).toFloat()
        pointF.y=(random.nextInt(measuredHeight-100)/initProportion).toFloat()
        return pointF
    }

    private inner class RemoveViewListener(target: View):AnimatorListenerAdapter(){
        private val item=target

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            removeView(item)
        }
    }

    private inner class PositionUpdateListener(target: View):ValueAnimator.AnimatorUpdateListener{
        private val item=target

        /**
         * Sets absolute x/y each frame and fades alpha as 1 minus the animated fraction, so the
         * icon is fully transparent when the flight ends.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val point=animation.animatedValue as PointF
            item.x=point.x
            item.y=point.y
            val alpha=1-animation.animatedFraction
            item.alpha=alpha
        }
    }
}
