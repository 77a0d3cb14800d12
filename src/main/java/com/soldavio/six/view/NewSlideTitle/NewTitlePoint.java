/*
 * Immutable value that holds one title's size, colour factor, transparency and x position for a
 * frame. NewPointEvaluator reads these from the start and end states and builds a new instance for
 * every frame.
 */
package com.soldavio.six.view.NewSlideTitle;

public class NewTitlePoint {
    private float chooseTextSize;
    /**
     * As NewPointEvaluator fills them, colour is a 0..1 factor and transparency runs from 0 to
     * 255.
     */
    private float chooseTextColor;
    private float chooseTransparency;
    private float chooseTextX;

    public NewTitlePoint(float chooseTextSize, float chooseTextColor, float chooseTransparency, float chooseTextX) {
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
