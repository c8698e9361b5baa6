/*
 * Read-only bean holding a ratio text that sets the pop-up height from its width, and a list of
 * pages, each with an image, an action code and a link.
 */
package com.belvono.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The start-up promotion pop-up: its height/width ratio and its pages.
 */
public class PopupAdverts {
    /** height / width as a float text, e.g. "1.2" */
    private String proportion;
    /** the pages, [] for none */
    private List<PopMsg> popMsg = new ArrayList<PopMsg>();

    /**
     * A text, so "1.2" must be parsed; at 1.2, a pop-up 500 pixels wide is 600 pixels high.
     */
    public String getProportion() {
        return proportion;
    }

    public List<PopMsg> getPopMsg() {
        return popMsg;
    }

    /**
     * One page of the pop-up.
     */
    public static class PopMsg {
        /** image URL */
        private String url;
        /** "1" register, "2" share, "3" login, "4" open tranferUrl; never null */
        private String coupon_type;
        /** (sic) web page for type "4" */
        private String tranferUrl;

        public String getUrl() {
            return url;
        }

        /**
         * Compared as text; only "4" uses tranferUrl.
         */
        public String getCoupon_type() {
            return coupon_type;
        }

        public String getTranferUrl() {
            return tranferUrl;
        }
    }
}
