// Stand-in for MobSDK (the base of ShareSDK): nothing to set up for the stand-in ShareSDK.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
