/*
 * Read-only bean with no setters or constructor, so its two fields can only be filled through
 * reflection, for example by a JSON mapper, or stay at 0 and null.
 */
package com.belvono.common.model;

/**
 * The newest published version of an app.
 */
public class AppVersion {
    /** version code, compared with the installed versionCode */
    private int internalVersion;
    /** the text shown in the update dialog */
    private String FParaDescription;

    public int getInternalVersion() {
        return internalVersion;
    }

    public String getFParaDescription() {
        return FParaDescription;
    }
}
