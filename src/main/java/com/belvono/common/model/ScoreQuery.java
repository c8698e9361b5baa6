/*
 * Read-only bean of one rating and its comment, filled from parsed data.
 */
package com.belvono.common.model;

/**
 * A rating given to a user, with its comment.
 */
public class ScoreQuery {
    /** who rated */
    private String name;
    /** avatar URL of who rated */
    private String imgUrl;
    /** 1 to 5 stars */
    private int score;
    private String score_content;
    private String create_time;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * An int; a missing score reads 0, which falls outside the 1 to 5 range.
     */
    public int getScore() {
        return score;
    }

    public String getScore_content() {
        return score_content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
