/*
 * Interpolates a PointF along a cubic Bézier curve for a ValueAnimator. The animator supplies the
 * start and end points, and the two control points are fixed when the evaluator is constructed, so
 * every evaluation follows the same curve.
 */
package com.soldavio.six.view.superPraiseAnim

import android.animation.TypeEvaluator
import android.graphics.PointF

class BezierPointEvaluator(private var controlPoint1:PointF, private var controlPoint2:PointF):TypeEvaluator<PointF>{
    override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
        return bezierPoint(fraction,startValue,endValue)
    }

    //贝塞尔曲线算法
    fun bezierPoint(fraction: Float,startPoint:PointF,endPoint:PointF) : PointF {
        // Computes B(t) = (1-t)³·P0 + 3(1-t)²t·C1 + 3t²(1-t)·C2 + t³·P3 for each axis separately.
        // At t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125. At t = 0 the result is
        // startPoint, and at t = 1 it is endPoint.
        val repose = PointF()
        val part1 = startPoint.x * Math.pow((1 - fraction).toDouble(), 3.0)
        val part2 = 3.0f * controlPoint1.x * Math.pow((1 - fraction).toDouble(), 2.0) * fraction
        val part3 = 3.0f * controlPoint2.x * Math.pow(fraction.toDouble(), 2.0) * (1 - fraction)
        val part4 = endPoint.x * Math.pow(fraction.toDouble(), 3.0)
        repose.x = (part1 + part2 + part3 + part4).toFloat()

        val part1Y = startPoint.y * Math.pow((1 - fraction).toDouble(), 3.0)
        val part2Y = 3.0f * controlPoint1.y * Math.pow((1 - fraction).toDouble(), 2.0) * fraction
        val part3Y = 3.0f * controlPoint2.y * Math.pow(fraction.toDouble(), 2.0) * (1 - fraction)
        val part4Y = endPoint.y * Math.pow(fraction.toDouble(), 3.0)
        repose.y = (part1Y + part2Y + part3Y + part4Y).toFloat()
        return repose
    }
}
