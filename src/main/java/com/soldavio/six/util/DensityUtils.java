/*
 * Converts between dp, sp and pixels with the current display's density and scaled density. The dp
 * helpers all go through dp2pxFloat, and the int forms add 0.5 before truncating.
 */
package com.soldavio.six.util;

import android.content.Context;

/**
 * dp/sp/px conversions for the current screen. The int forms round to the nearest pixel.
 */
public class DensityUtils {

    public static float dp2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values: 10dp at density 2.75 is 27.5px, which
        // becomes 28.
        return (int) (dp2pxFloat(context, dp) + 0.5f);
    }

    /**
     * Gives the same result as dp2px.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToStrokeWidth(Context context, float dp) {
        return dp2pxFloat(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // Uses scaledDensity so the user's font scale counts: 14sp at 3.0 gives 42px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        // The float result is returned without rounding.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float pxToSp(Context context, float px) {
        return px2sp(context, px);
    }
}
