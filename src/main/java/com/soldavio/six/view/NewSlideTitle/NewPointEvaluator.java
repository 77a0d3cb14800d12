/*
 * Android TypeEvaluator that blends the start and end states of a left and a right title for a
 * sliding header, with the direction chosen by the page given at construction. For page 0 both
 * titles move left while the left fades out and the right fades in. Any other page moves both
 * titles right with the fades reversed.
 */
package com.soldavio.six.view.NewSlideTitle;

import android.animation.TypeEvaluator;

public class NewPointEvaluator implements TypeEvaluator<NewPoints>{
    private int page;
    public NewPointEvaluator(int page){
        this.page = page;
    }
    @Override
    public NewPoints evaluate(float fraction, NewPoints startValue, NewPoints endValue) {
        //左边标题的效果
        NewTitlePoint startLeft = startValue.getLetfPoint();
        NewTitlePoint endLeft = endValue.getLetfPoint();
        // The absolute value makes the left size always shrink by |start-end|*fraction whatever
        // the sign of the difference, e.g. start 20, end 16, fraction 0.5 gives 20-2=18.
        float chooseTextSize = startLeft.getChooseTextSize()-Math.abs((startLeft.getChooseTextSize()-endLeft.getChooseTextSize())*fraction);
        float chooseTransparency;
        float chooseTextX;
        if (page == 0){
            chooseTextX = startLeft.getChooseTextX()-Math.abs((endLeft.getChooseTextX()-startLeft.getChooseTextX())*fraction);
            chooseTransparency = 255f*(1-fraction);
        }else {
            chooseTextX = startLeft.getChooseTextX()+Math.abs((endLeft.getChooseTextX()-startLeft.getChooseTextX())*fraction);
            chooseTransparency = 255f*fraction;
        }
        // Colour is carried as a 0..1 blend factor, and the right title gets 1 minus this value.
        float chooseTextColor = fraction; // 0.0000-1.0000
        NewTitlePoint letfPoint = new NewTitlePoint(chooseTextSize,chooseTextColor,chooseTransparency, chooseTextX);

        //右边标题的效果
        NewTitlePoint startRight = startValue.getRightPoint();
        NewTitlePoint endRight = endValue.getRightPoint();
        // The right size always grows by the same kind of amount, so the two titles trade sizes as
        // the animation runs.
        float rightChooseTextSize = startRight.getChooseTextSize()+Math.abs((startRight.getChooseTextSize()-endRight.getChooseTextSize())*fraction);
        float rightChooseTransparency;
        float rightChooseTextX;
        if (page == 0) {
            rightChooseTransparency = 255f*fraction;
            rightChooseTextX = startRight.getChooseTextX()-Math.abs((endRight.getChooseTextX()-startRight.getChooseTextX())*fraction);
        }else {
            rightChooseTransparency = 255f*(1-fraction);
            rightChooseTextX = startRight.getChooseTextX()+Math.abs((endRight.getChooseTextX()-startRight.getChooseTextX())*fraction);
        }
        float rightChooseTextColor = Math.abs(1-fraction); // 0.0000-1.0000
        NewTitlePoint rightPoint = new NewTitlePoint(rightChooseTextSize,rightChooseTextColor,rightChooseTransparency,rightChooseTextX);

        NewPoints points = new NewPoints(letfPoint,rightPoint);
        // The line length is 1 at both ends of the animation and 0 at the midpoint, e.g. fraction
        // 0.25 gives |0.25-0.5|*2=0.5.
        points.setLineLenght(Math.abs(fraction -0.5f)*2);
        return points;
    }
}
