/*
 * Holds the backend base address that every presenter joins with an endpoint name, and the paging
 * conversion the list presenters send as their offset parameter.
 */
package com.belvono.common.presenter;

/**
 * Where the presenters send their requests. (The OkGo replacement points the host at the
 * "api.server" setting when it is set.)
 */
final class Api {

    static final String BASE = "http://api.example:9091/Api/";

    private Api() {
    }

    /**
     * The presenters' paging arguments follow the app's screens: limit is the page size and
     * offset the row count up to the end of the wanted page (0 for the first page), so a screen
     * holding n rows asks for the next page with offset n + limit. The backend takes offset as
     * the number of rows to skip, which is offset - limit, never below 0.
     */
    static int rowsToSkip(int limit, int offset) {
        // With limit 10: offset 0 gives 0, offset 10 gives 0 and offset 20 gives 10.
        return Math.max(0, offset - limit);
    }
}
