/*
 * Interpolates the sliding tab header between its two layouts for a ValueAnimator: one title
 * shrinks and slides right while the other grows and slides left, and the underline scale dips to
 * zero at the midpoint. The page given at construction decides which interpolated title lands in
 * the left slot of the result, so one evaluator serves both directions.
 */
package com.soldavio.six.view.SlideTitle;

import android.animation.TypeEvaluator;

public class PointEvaluator  implements TypeEvaluator<Points> {
    private int page;

    public PointEvaluator(int page) {
        this.page = page;
    }

    @Override
    public Points evaluate(float fraction, Points startValue, Points endValue) {

        TitlePoint startLetfPoint = startValue.getLetfPoint();
        TitlePoint endLetfPoint = endValue.getLetfPoint();
        float choosetext_size = startLetfPoint.getChooseTextSize() - Math.abs((startLetfPoint.getChooseTextSize() - endLetfPoint.getChooseTextSize()) * fraction);
        // Passed on as the alpha: 255 at fraction 0 and 1, and 0 at 0.5. The size and x formulas
        // use abs() and fixed signs, so only the size of each difference matters, not its
        // direction.
        float choosetext_color = Math.abs(fraction - 0.5f) * 510.0f;
        float choosetext_x = startLetfPoint.getChooseTextX() + Math.abs((endLetfPoint.getChooseTextX() - startLetfPoint.getChooseTextX()) * fraction);

        TitlePoint LetfPoint = new TitlePoint(choosetext_size, fraction, choosetext_color, choosetext_x);

        TitlePoint startRightPoint = startValue.getRightPoint();
        TitlePoint endRightPoint = endValue.getRightPoint();
        float otherChoosetext_size = startRightPoint.getChooseTextSize() + Math.abs((startRightPoint.getChooseTextSize() - endRightPoint.getChooseTextSize()) * fraction);
        float otherChoosetext_x = startRightPoint.getChooseTextX() - Math.abs((endRightPoint.getChooseTextX() - startRightPoint.getChooseTextX()) * fraction);
        float otherColor = Math.abs(1 - fraction);

        TitlePoint RightPoint = new TitlePoint(otherChoosetext_size, otherColor, 255, otherChoosetext_x);

        Points returnPoints;
        if (page == 0)
            returnPoints = new Points(LetfPoint, RightPoint);
        else returnPoints = new Points(RightPoint, LetfPoint);

        returnPoints.setLineLenght(Math.abs(fraction - 0.5f) * 2);
        return returnPoints;

    }
    }
