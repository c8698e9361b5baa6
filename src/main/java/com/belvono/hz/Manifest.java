/*
 * Holds the app's custom JPush message permission name as a compile-time constant.
 */
package com.belvono.hz;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belvono.hz.permission.JPUSH_MESSAGE";
    }
}
