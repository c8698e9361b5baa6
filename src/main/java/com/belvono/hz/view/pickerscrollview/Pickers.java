/*
 * Holds one wheel row: getShowConetnt gives the text PickerScrollView draws, and getShowId gives
 * its id. Both are fixed by the constructor.
 */
package com.belvono.hz.view.pickerscrollview;

/**
 * One row of a PickerScrollView: the text shown and the id it stands for.
 */
public class Pickers {
    private String showConetnt;
    private String showId;

    public Pickers(String showConetnt, String showId) {
        this.showConetnt = showConetnt;
        this.showId = showId;
    }

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }
}
