/*
 * Carries the title, link and text of an order's share sheet, filled by Gson from JSON keys named
 * like the fields and read-only afterwards.
 */
package com.belvono.common.model;

/**
 * What sharing an order puts on the share sheet.
 */
public class ShareMsg {
    /** title */
    private String headMsg;
    /** link */
    private String url;
    /** text */
    private String contentMsg;

    public String getHeadMsg() {
        return headMsg;
    }

    public String getUrl() {
        return url;
    }

    public String getContentMsg() {
        return contentMsg;
    }
}
