/*
 * Immutable snapshot of how one title is drawn: text size and x position in pixels, a 0-to-1 value
 * handed to LinearGradientUtil.getColor, and a Paint alpha from 0 to 255.
 */
package com.soldavio.six.view.SlideTitle;

public class TitlePoint {
    private float chooseTextSize;
    private float chooseTextColor;
    private float chooseTransparency;
    private float chooseTextX;


    public TitlePoint(float chooseTextSize, float chooseTextColor, float chooseTransparency, float chooseTextX) {
        this.chooseTextSize = chooseTextSize;
        this.chooseTextColor = chooseTextColor;
        this.chooseTransparency = chooseTransparency;
        this.chooseTextX = chooseTextX;
    }

    public float getChooseTextSize() {
        return chooseTextSize;
    }


    public float getChooseTextColor() {
        return chooseTextColor;
    }


    public float getChooseTransparency() {
        return chooseTransparency;
    }


    public float getChooseTextX() {
        return chooseTextX;
    }

}
