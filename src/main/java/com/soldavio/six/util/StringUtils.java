package com.soldavio.six.util;

/**
 * Checks for strings from the server and message attributes, where a missing value may arrive as
 * "null".
 */
public class StringUtils {

    /**
     * False for null, blank and "null".
     */
    public static boolean isNotEmpty(String s) {
        // Compared after trimming, so " null " also counts as empty.
        return s != null && !s.trim().isEmpty() && !"null".equals(s.trim());
    }

    /**
     * An id that names something: not empty and not "0".
     */
    public static boolean isValid(String id) {
        // isNotEmpty runs first, so id is not null when it is trimmed here.
        return isNotEmpty(id) && !"0".equals(id.trim());
    }
}
