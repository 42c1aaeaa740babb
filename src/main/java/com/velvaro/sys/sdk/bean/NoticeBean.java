/*
 * Plain holder for one notice: text content, creation time, a main title, a secondary title stored
 * as smallTile, and a vipMoney value, all kept as strings and exposed through matching getters and
 * setters.
 */
package com.velvaro.sys.sdk.bean;

public class NoticeBean {

    private String content;
    private String createTime;
    private String maxTitle;
    private String smallTile;
    private String vipMoney;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMaxTitle() {
        return maxTitle;
    }

    public String getSmallTile() {
        return smallTile;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMaxTitle(String maxTitle) {
        this.maxTitle = maxTitle;
    }

    public void setSmallTile(String smallTile) {
        this.smallTile = smallTile;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    /**
     * Builds a one-line debug form with each field quoted; an unset field prints as the text null
     * inside the quotes, for example content='null'.
     */
    @Override
    public String toString() {
        return "NoticeBean{" +
                "content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", smallTile='" + smallTile + '\'' +
                ", vipMoney='" + vipMoney + '\'' +
                '}';
    }
}
