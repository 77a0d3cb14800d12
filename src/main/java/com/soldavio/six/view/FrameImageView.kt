/*
 * ImageView that draws a thin ring over its content after the normal image drawing. The ring is
 * centred in the view, 2dp wide, and drawn in mainColor. setMainColor changes that colour and
 * invalidates the view so it is redrawn.
 */
package com.soldavio.six.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import com.soldavio.six.util.DensityUtils

/**
 * Description:环形圆框
 */
class FrameImageView: ImageView {



    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    private var mainColor = Color.parseColor("#33050d1a")

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawRing(canvas)
    }

    /**
     * 绘制环形框
     * */
    private fun drawRing(canvas: Canvas?) {
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.color = mainColor
        // The stroke is centred on the circle's path, so 1dp lies on each side of the radius.
        paint.strokeWidth = DensityUtils.dp2px(context,2f).toFloat()
        paint.isAntiAlias = true
        // The radius is half the width minus 1dp, so the ring's outer edge meets the left and
        // right sides; e.g. 100px wide at 1px per dp gives radius 49. Height only sets the centre.
        canvas?.drawCircle(
            (width/2).toFloat(),
            (height/2).toFloat(),
            (width/2-DensityUtils.dp2px(context,1f)).toFloat(),
            paint)
    }

    public fun getMainColor(): Int {
        return mainColor
    }

    public fun setMainColor(color: Int){
        this.mainColor = color
        invalidate()
    }

}
