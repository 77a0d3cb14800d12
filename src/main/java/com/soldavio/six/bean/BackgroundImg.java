/*
 * Holds six string values in slots numbered One to Six, each read and written only through its own
 * getter and setter, with no checks, defaults or links between slots.
 */
package com.soldavio.six.bean;

/**
 * A new instance has all six slots null; setting one slot leaves the other five untouched, and a
 * null or empty string passed to a setter is stored as given.
 */
public class BackgroundImg {
    /**
     * Fields are declared in alphabetical order of their suffix rather than numeric order, so Five
     * comes first; the order has no effect on the accessors.
     */
    private String backgroudimgFive;
    private String backgroudimgFour;
    private String backgroudimgOne;
    private String backgroudimgSix;
    private String backgroudimgThree;
    private String backgroudimgTwo;

    public String getBackgroudimgFive() {
        return backgroudimgFive;
    }

    public void setBackgroudimgFive(String backgroudimgFive) {
        this.backgroudimgFive = backgroudimgFive;
    }

    public String getBackgroudimgFour() {
        return backgroudimgFour;
    }

    public void setBackgroudimgFour(String backgroudimgFour) {
        this.backgroudimgFour = backgroudimgFour;
    }

    public String getBackgroudimgOne() {
        return backgroudimgOne;
    }

    public void setBackgroudimgOne(String backgroudimgOne) {
        this.backgroudimgOne = backgroudimgOne;
    }

    public String getBackgroudimgSix() {
        return backgroudimgSix;
    }

    public void setBackgroudimgSix(String backgroudimgSix) {
        this.backgroudimgSix = backgroudimgSix;
    }

    public String getBackgroudimgThree() {
        return backgroudimgThree;
    }

    public void setBackgroudimgThree(String backgroudimgThree) {
        this.backgroudimgThree = backgroudimgThree;
    }

    public String getBackgroudimgTwo() {
        return backgroudimgTwo;
    }

    public void setBackgroudimgTwo(String backgroudimgTwo) {
        this.backgroudimgTwo = backgroudimgTwo;
    }
}
