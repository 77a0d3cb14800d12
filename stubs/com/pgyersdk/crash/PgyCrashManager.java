// Stand-in for Pgyer's PgyCrashManager (crash reporting service): nothing is reported anywhere.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }
}
