/*
 * Wraps android.util.Log with an on/off switch and length-based splitting. Each level (d, e, i, w)
 * has one form using the fixed tag and one taking a caller-supplied tag. A message longer than the
 * chunk size is cut into consecutive pieces. Each piece is logged with the tag plus its start
 * offset, so the pieces can be put back in order.
 */
package com.soldavio.six.utils

import android.util.Log

object LogUtil {
    /**
     * Base tag for the one-argument forms; chunked messages append the offset, e.g. SIX0, SIX2500,
     * SIX5000.
     */
    private var TAG = "SIX"
    /**
     * Checked first by every method; when false, every call returns without logging anything.
     */
    private var isShow = true

    fun d(d: String) {
        if (isShow) {
            // Messages of 2500 chars or fewer, including empty ones, go out as one entry under the
            // plain tag with no offset.
            if (d.length > 2500) {

                var i = 0
                while (i < d.length) {
                    // For a 6000-char message, chunks are 0–2500 and 2500–5000, then the else
                    // branch logs the 1000-char tail from 5000. When the last piece is exactly
                    // 2500 chars, the strict < also sends it here, with the same result.
                    if (i + 2500 < d.length) {
                        Log.d(TAG + i, d.substring(i, i + 2500))
                    } else {
                        Log.d(TAG + i, d.substring(i, d.length))
                    }
                    i += 2500
                }
            } else {

                Log.d(TAG, d)
            }
        }
    }

    fun d(key: String, d: String) {
        if (isShow) {
            // Only this overload splits at 4000 chars, so a 5000-char message logs under key0
            // (4000 chars) and key4000 (1000 chars).
            if (d.length > 4000) {

                var i = 0
                while (i < d.length) {
                    if (i + 4000 < d.length) {
                        Log.d(key + i, d.substring(i, i + 4000))
                    } else {
                        Log.d(key + i, d.substring(i, d.length))
                    }
                    i += 4000
                }
            } else {

                Log.d(key, d)
            }
        }
    }

    fun e(e: String) {
        if (isShow) {
            // Same 2500-char splitting as d, at error level, under TAG plus offset.
            if (e.length > 2500) {

                var i = 0
                while (i < e.length) {
                    if (i + 2500 < e.length) {
                        Log.e(TAG + i, e.substring(i, i + 2500))
                    } else {
                        Log.e(TAG + i, e.substring(i, e.length))
                    }
                    i += 2500
                }
            } else {

                Log.e(TAG, e)
            }
        }
    }

    fun e(key: String, e: String) {
        if (isShow) {
            // The caller's key gets the offset suffix, e.g. key0, key2500.
            if (e.length > 2500) {

                var i = 0
                while (i < e.length) {
                    if (i + 2500 < e.length) {
                        Log.e(key + i, e.substring(i, i + 2500))
                    } else {
                        Log.e(key + i, e.substring(i, e.length))
                    }
                    i += 2500
                }
            } else {

                Log.e(key, e)
            }
        }
    }

    fun i(str: String) {
        if (isShow) {
            // Info-level copy of the 2500-char splitting.
            if (str.length > 2500) {

                var i = 0
                while (i < str.length) {
                    if (i + 2500 < str.length) {
                        Log.i(TAG + i, str.substring(i, i + 2500))
                    } else {
                        Log.i(TAG + i, str.substring(i, str.length))
                    }
                    i += 2500
                }
            } else {

                Log.i(TAG, str)
            }
        }
    }

    fun i(key: String, str: String) {
        if (isShow) {
            // Caller tag with offset suffix, at the 2500-char limit.
            if (str.length > 2500) {

                var i = 0
                while (i < str.length) {
                    if (i + 2500 < str.length) {
                        Log.i(key + i, str.substring(i, i + 2500))
                    } else {
                        Log.i(key + i, str.substring(i, str.length))
                    }
                    i += 2500
                }
            } else {

                Log.i(key, str)
            }
        }
    }

    fun w(str: String) {
        if (isShow) {
            // Warning-level copy of the 2500-char splitting.
            if (str.length > 2500) {

                var i = 0
                while (i < str.length) {
                    if (i + 2500 < str.length) {
                        Log.w(TAG + i, str.substring(i, i + 2500))
                    } else {
                        Log.w(TAG + i, str.substring(i, str.length))
                    }
                    i += 2500
                }
            } else {

                Log.w(TAG, str)
            }
        }
    }

    fun w(key: String, str: String) {
        if (isShow) {
            // Same as i(key, str) at warning level; short messages keep the bare key.
            if (str.length > 2500) {

                var i = 0
                while (i < str.length) {
                    if (i + 2500 < str.length) {
                        Log.w(key + i, str.substring(i, i + 2500))
                    } else {
                        Log.w(key + i, str.substring(i, str.length))
                    }
                    i += 2500
                }
            } else {

                Log.w(key, str)
            }
        }
    }
}
