/*
 * Describes one menu entry: numeric menuID and fatherMenuID, name, url, image, description, an
 * extend string, an end-remind time and an isRed flag held as an int, each behind a getter and
 * setter.
 */
package com.velvaro.sys.sdk.bean;

public class SCOpenFloatBean {

    /**
     * Kept as text; nothing here parses or checks its time format.
     */
    private String endRemindTime;
    /**
     * Int fields start at 0, so an entry whose values were never set reports menuID, fatherMenuID
     * and isRed as 0.
     */
    private int fatherMenuID;
    private String image;
    private int isRed;
    private int menuID;
    private String menuName;
    private String menuUrl;
    private String desc;
    /**
     * Carried as an opaque string; this class gives it no structure.
     */
    private String extend;

    public String getEndRemindTime() {
        return endRemindTime;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setEndRemindTime(String endRemindTime) {
        this.endRemindTime = endRemindTime;
    }

    public int getFatherMenuID() {
        return fatherMenuID;
    }

    public void setFatherMenuID(int fatherMenuID) {
        this.fatherMenuID = fatherMenuID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public int getMenuID() {
        return menuID;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
