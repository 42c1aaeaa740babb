/*
 * Groups a title with text and image, a list of setting entries, and a list of third-party login
 * entries, all as public fields.
 */
package com.velvaro.sys.sdk.bean;

import java.util.ArrayList;

public class SCConfigurationBean {

    public Title title;

    /**
     * Inner, not static: creating one directly needs an enclosing instance.
     */
    public class Title {
        public String text;
        public String img;
    }

    public ArrayList<Setting> setting;

    public class Setting {
        public String id;
        public String name;
        public String url;
        public String iconUrl;
        public String pos;
    }

    public ArrayList<ThridPartInfo> thirdPartyLogins;

    public class ThridPartInfo {
        public String name;
        public String url;
        public String logo;
    }
}
