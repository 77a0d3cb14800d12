/*
 * Draws a radially shaded disc centred in the view and can pulse it with a looping scale-and-fade
 * animation. The animation set is built once in init. It combines a 1.0→1.3 scale about the centre
 * with a 1→0 alpha fade, each lasting 2 s and repeating forever. startAnimations attaches the set
 * to the view and stopAnimations cancels and detaches it. Every draw rebuilds the gradient from
 * mainColor, and assigning mainColor invalidates the view so the next onDraw uses the new colour.
 */
package com.soldavio.six.view.layoutManager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import com.soldavio.six.util.DensityUtils

class BubbleView : View {

    /**
     * Pivot is 0.5 of the view's own width and height, so the bubble grows outward from its
     * centre.
     */
    private var scaleAnimation: ScaleAnimation? = ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    private var alphaAnimation: AlphaAnimation? = null
    private var animationSet: AnimationSet? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        scaleAnimation?.duration = 2000
        scaleAnimation?.repeatCount = Animation.INFINITE
        alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation?.duration = 2000
        alphaAnimation?.repeatCount = Animation.INFINITE
        // Passing true makes both children use the set's interpolator rather than their own.
        animationSet = AnimationSet(true)
        animationSet?.addAnimation(scaleAnimation)
        animationSet?.addAnimation(alphaAnimation)
    }

    fun startAnimations() {
        scaleAnimation?.repeatCount = Animation.INFINITE
        alphaAnimation?.repeatCount = Animation.INFINITE
        startAnimation(animationSet)
    }

    /**
     * Each child is cancelled and then clearAnimation detaches the set, so the view is drawn
     * untransformed again.
     */
    fun stopAnimations() {
        scaleAnimation?.cancel()
        alphaAnimation?.cancel()
        clearAnimation()
    }

    var mainColor = Color.parseColor("#33ffffff")
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        setGradientBg(canvas)
    }

    private fun setGradientBg(canvas: Canvas?) {
        val paint = Paint()
        paint.strokeWidth = DensityUtils.dp2pxFloat(context, 8f)
        // Centre is (width/2, height/2) and radius is width/2 plus 8 dp. Colour runs from
        // mainColor at the centre to the same RGB with alpha 153 at the rim, and CLAMP holds the
        // edge colour beyond that. For example, width 200 px at density 2 gives radius 116 px.
        val shader= RadialGradient((width shr 1).toFloat(), (height shr 1).toFloat(), (width shr 1).toFloat()
                +DensityUtils.dp2px(context, 8f), mainColor, applyAlpha(0.6f,mainColor), Shader.TileMode.CLAMP)
        paint.shader=shader
        paint.isAntiAlias=true
        // Radius is width/2 minus 13 dp, so the disc ends inside the gradient's outer edge; at
        // width 200 px and density 2 it is 74 px.
        canvas?.drawCircle((width shr 1).toFloat(),(height shr 1).toFloat(),((width shr 1)
                - DensityUtils.dp2px(context, 13f)).toFloat(),paint)
    }

    /**
     * Swaps the alpha byte of color for alphaPercent*255, clamped to 0..255, and keeps the RGB
     * bits. For example, 0.6 gives 153 (0x99), so 0x33ffffff becomes 0x99ffffff.
     */
    private fun applyAlpha(alphaPercent:Float,color:Int):Int{
        val alpha=(255*alphaPercent).toInt()
        val finalAlpha=if (alpha>255) 255 else if (alpha<0) 0 else alpha
        return (finalAlpha shl 24)+(color and 0x00ffffff)
    }
}
