/*
 * Interpolates between two SlideFrame values for ValueAnimator, moving each title's textX and
 * alpha in a direction fixed by the mode given at construction. Differences are taken as absolute
 * values, so mode 0 always subtracts from the start textX and mode 1 always adds, whatever the
 * sign of end minus start.
 */
package com.soldavio.six.view.NewSlideTitle;

import android.animation.TypeEvaluator;

public class SlideTitleEvaluator implements TypeEvaluator {

    /**
     * 模式有两种
     * 0：第一个标题向左移出并变透明，第二个标题向左移入并变不透明
     * 1：第一个标题向右移入并变不透明，第二个标题向右移出并变透明
     */
    private int mode;
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be SlideFrame instances, or the cast throws ClassCastException.
        SlideFrame start = (SlideFrame) startValue;
        SlideFrame end = (SlideFrame) endValue;
        return interpolate(fraction, start, end);
    }

    public SlideTitleEvaluator(int mode) {
        this.mode = mode;
    }

    public SlideFrame interpolate(float fraction, SlideFrame startValue, SlideFrame endValue) {
        //得到开始的对象
        TextState sFs = startValue.getFirst();
        //得到结束对象
        TextState sFe = endValue.getFirst();
        float x_f = sFs.getX() - Math.abs((sFs.getX() - sFe.getX()) * fraction);

        //变化的规律是：左边变小，右边变大
        //如果是0模式的话，那么应该是左边向左移动
        //如果是1模式的话，那么应该是左边向右移动
        float mstartX_f = 0;
        float malpha_f = 0;
        // In mode 0 with a start of 20dp, an end of 106dp and fraction 0.5, textX becomes 20 - 43
        // = -23dp and alpha 127.5, which onDraw truncates to 127.
        if (mode == 0) {
             mstartX_f = sFs.getTextX() - Math.abs((sFe.getTextX() - sFs.getTextX()) * fraction);
            malpha_f = 255 * (1- fraction);
        } else {
             mstartX_f = sFs.getTextX() + Math.abs((sFe.getTextX() - sFs.getTextX()) * fraction);
            malpha_f = 255 * fraction;
        }
        TextState first = new TextState(x_f, fraction, malpha_f,mstartX_f);

        //处理右边的变化
        TextState sSs = startValue.getSecond();
        TextState sSe = endValue.getSecond();
        float x_s = sSs.getX() + Math.abs((sSs.getX() - sSe.getX()) * fraction);

        float start_f = 0;
        float alpha_f = 0;
        // The second title mirrors the first, with a complementary alpha, so the two alphas always
        // add up to 255.
        if (mode == 0) {
            alpha_f = 255 * fraction;
             start_f = sSs.getTextX() - Math.abs((sSe.getTextX() - sSs.getTextX()) * fraction);
        } else {
            alpha_f = 255 * (1 - fraction);
             start_f = sSs.getTextX() + Math.abs((sSe.getTextX() - sSs.getTextX()) * fraction);
        }
        TextState second = new TextState(x_s,  Math.abs(1 - fraction), alpha_f, start_f);

        SlideFrame slideFrame = new SlideFrame(first,second);
        // Equals 1 at both ends of the animation and 0 at the midpoint.
        slideFrame.setFraction(Math.abs(fraction - 0.5f) * 2);
        return slideFrame;
    }
}
