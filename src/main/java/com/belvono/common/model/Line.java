/*
 * Read-only route bean whose stop list starts as an empty ArrayList, so a route with no stops
 * yields [] unless parsed data replaces the list with null.
 */
package com.belvono.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A common route of the user: a name and its stops (the first is the origin).
 */
public class Line implements Serializable {
    private static final long serialVersionUID = 1L;

    private String common_route_id;
    private String route_name;
    /** the stops, origin first */
    private List<LineRoute> bas_common_route_mx = new ArrayList<LineRoute>();

    public String getCommon_route_id() {
        return common_route_id;
    }

    public String getRoute_name() {
        return route_name;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this route.
     */
    public List<LineRoute> getBas_common_route_mx() {
        return bas_common_route_mx;
    }
}
