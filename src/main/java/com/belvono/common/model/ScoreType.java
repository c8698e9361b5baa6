/*
 * A label name and its selection flag; isChsse has a setter so the flag can change as the user
 * ticks.
 */
package com.belvono.common.model;

/**
 * A rating label the user can tick (isChsse "1" when ticked).
 */
public class ScoreType {
    private String score_type_name;
    /** (sic) "1" selected, anything else not */
    private String isChsse;

    public String getScore_type_name() {
        return score_type_name;
    }

    public String getIsChsse() {
        return isChsse;
    }

    public void setIsChsse(String isChsse) {
        this.isChsse = isChsse;
    }
}
