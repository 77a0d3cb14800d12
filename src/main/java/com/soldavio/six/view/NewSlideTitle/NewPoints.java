/*
 * Holds the left and right title states for one animation frame plus a line length, which
 * NewPointEvaluator sets after building the object.
 */
package com.soldavio.six.view.NewSlideTitle;

public class NewPoints {
    private NewTitlePoint letfPoint;
    private NewTitlePoint rightPoint;
    private float lineLenght;

    public NewPoints(NewTitlePoint letfPoint, NewTitlePoint rightPoint) {
        // Stays 0 until setLineLenght is called.
        this.lineLenght = 0;
        this.letfPoint = letfPoint;
        this.rightPoint = rightPoint;
    }

    public NewTitlePoint getLetfPoint() {
        return letfPoint;
    }

    public NewTitlePoint getRightPoint() {
        return rightPoint;
    }

    public float getLineLenght() {
        return lineLenght;
    }

    public void setLineLenght(float lineLenght) {
        this.lineLenght = lineLenght;
    }
}
