/*
 * Holds the TextState pair for one animation frame: first for titles[0] and second for titles[1],
 * plus a fraction set by SlideTitleEvaluator.
 */
package com.soldavio.six.view.NewSlideTitle;

public class SlideFrame {

    private float fraction = 0f;

    private TextState first;
    private TextState second;

    public SlideFrame(TextState first, TextState second) {
        this.first = first;
        this.second = second;
    }

    public TextState getFirst() {
        return first;
    }

    public TextState getSecond() {
        return second;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
