/*
 * Writes messages to android.util.Log and splits long ones into fixed-size chunks. Debug, error
 * and warning use the tag SIX with 2500-character chunks, while logDebugWithKey uses the caller's
 * tag with 4000-character chunks. Each chunk's tag is the base tag plus that chunk's start offset,
 * so the pieces can be read back in order.
 */
package com.soldavio.six.util

import android.util.Log

/**
 * * 介绍：log输出拓展
 **/
object Logger {

    fun logDebug(d: String) {
        /**
         * 显示超长log的封装
         */
        if (d.length > 2500) {
            // Example: 6000 characters produce SIX0 for 0..2499, SIX2500 for 2500..4999 and
            // SIX5000 for the last 1000 characters. A message of exactly 2500 characters takes the
            // single-entry branch.
            for (i in 0 until d.length step 2500) {
                if (i + 2500 < d.length) {
                    Log.d("SIX" + i, d.substring(i, i + 2500))
                } else {
                    Log.d("SIX" + i, d.substring(i, d.length))
                }
            }
        } else {
            Log.d("SIX", d)
        }
    }

    fun logDebugWithKey(key: String, d: String) {
        /**
         * 显示超长log的封装
         */
        if (d.length > 4000) {
            // Same scheme with 4000: a 9000-character message logs under key0, key4000 and
            // key8000, and the last entry holds 1000 characters.
            for (i in 0 until d.length step 4000) {
                if (i + 4000 < d.length) {
                    Log.d(key + i, d.substring(i, i + 4000))
                } else {
                    Log.d(key + i, d.substring(i, d.length))
                }
            }
        } else {
            Log.d(key, d)
        }
    }

    fun logError(e: String) {
        /**
         * 显示超长log的封装
         */
        if (e.length > 2500) {
            for (i in 0 until e.length step 2500) {
                if (i + 2500 < e.length) {
                    Log.e("SIX" + i, e.substring(i, i + 2500))
                } else {
                    Log.e("SIX" + i, e.substring(i, e.length))
                }
            }
        } else {
            Log.e("SIX", e)
        }
    }

    fun logWarn(str: String) {
        /**
         * 显示超长log的封装
         */
        if (str.length > 2500) {
            for (i in 0 until str.length step 2500) {
                if (i + 2500 < str.length) {
                    Log.w("SIX" + i, str.substring(i, i + 2500))
                } else {
                    Log.w("SIX" + i, str.substring(i, str.length))
                }
            }
        } else {
            Log.w("SIX", str)
        }
    }

}
