/*
 * Mutable holder for one notice (公告). Every value is a String that is set and read through plain
 * accessors with no checks or defaults, so any field left unset reads as null.
 */
package com.belvono.hz.model;

/*
* 公告实体
* */
public class Advert {
    //---------公告内容----------
    private String advertTitle;
    /**
     * advertTitle and advertContent each have an Mx-suffixed twin. The class keeps each pair as
     * independent values and never copies one into the other.
     */
    private String advertContent;
    private String putOut;
    /**
     * Picture name is kept as raw text, with no format or emptiness check.
     */
    private String picName;
    /**
     * The identifier is held as text, so comparing two adverts by id needs equals on the string,
     * not ==.
     */
    private String advertId;
    private String advertTitleMx;
    private String advertContentMx;
    private String picContentMx;


    public String getPicContentMx() {
        return picContentMx;
    }

    public void setPicContentMx(String picContentMx) {
        this.picContentMx = picContentMx;
    }

    public String getAdvertTitleMx() {
        return advertTitleMx;
    }

    public void setAdvertTitleMx(String advertTitleMx) {
        this.advertTitleMx = advertTitleMx;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getAdvertContent() {
        return advertContent;
    }

    public void setAdvertContent(String advertContent) {
        this.advertContent = advertContent;
    }

    public String getPutOut() {
        return putOut;
    }

    public void setPutOut(String putOut) {
        this.putOut = putOut;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getAdvertContentMx() {
        return advertContentMx;
    }

    public void setAdvertContentMx(String advertContentMx) {
        this.advertContentMx = advertContentMx;
    }
}
