/*
 * Holds the two interpolated title states plus the underline scale that PointEvaluator produces
 * and SlideTitleControlsView copies into its fields.
 */
package com.soldavio.six.view.SlideTitle;

public class Points {
    private TitlePoint letfPoint;
    private TitlePoint rightPoint;
    /**
     * Underline scale from 0 to 1; it stays 0 unless set.
     */
    private float lineLenght = 0;

    public Points(TitlePoint letfPoint, TitlePoint rightPoint) {
        this.letfPoint = letfPoint;
        this.rightPoint = rightPoint;
    }

    public TitlePoint getLetfPoint() {
        return letfPoint;
    }



    public TitlePoint getRightPoint() {
        return rightPoint;
    }

    public float getLineLenght() {
        return lineLenght;
    }

    public void setLineLenght(float lineLenght) {
        this.lineLenght = lineLenght;
    }
}
