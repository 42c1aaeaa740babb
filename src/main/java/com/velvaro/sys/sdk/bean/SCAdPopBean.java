/*
 * Plain holder for one ad popup entry. Setters store what they get, null included; nothing is
 * checked.
 */
package com.velvaro.sys.sdk.bean;

/**
 * One ad popup entry; AdDao reads and writes the public fields directly.
 */
public class SCAdPopBean {
    public String id;
    public String url;
    public String title;
    public String titleIcon;
    /**
     * Unlike the other four fields it is private, so it can be reached only through getSubTitle
     * and setSubTitle.
     */
    private String subTitle;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }
}
