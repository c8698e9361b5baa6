/*
 * Stand-in for the AMap search SDK's AMapException: the result codes the search stand-ins hand to
 * their listeners (1000 = success, as the app compares).
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The search finished; the result may still hold no items. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The query was missing or not usable (no keyword and no search bound, no point). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    /** The place list could not be read. */
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1902;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
