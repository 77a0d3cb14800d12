/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package com.soldavio.six;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.soldavio.six.permission.JPUSH_MESSAGE";
    }
}
