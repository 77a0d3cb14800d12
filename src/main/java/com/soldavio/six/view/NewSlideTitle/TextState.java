/*
 * Holds one title's position, scale, alpha and text x for a frame. It has no setters, so each
 * frame builds new instances.
 */
package com.soldavio.six.view.NewSlideTitle;

public class TextState {
    private float x;
    private float scale;
    /**
     * Uses the 0–255 range that onDraw casts to int.
     */
    private float alpha;
    //提取文字的x坐标
    private float textX;

    public TextState(float x, float scale, float alpha, float textX) {
        this.x = x;
        this.scale = scale;
        this.alpha = alpha;
        this.textX = textX;
    }

    public float getX() {
        return x;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getTextX() {
        return textX;
    }
}
