/*
 * Describes one service entry with a name, icon and settingicon, a jump type, a target URL, and
 * web bar, share and title options.
 */
package com.bratemex.submodule.me.bean;

public class MeProviderBean {
    public int jumpType;
    public String url;
    public String name;
    public String icon;
    public int settingicon;
    public int webBar;
    public int setType;
    public int webBarShare;
    public String webTitle;

    /**
     * Declaring this constructor removes the implicit no-argument one. It leaves icon null.
     */
    public MeProviderBean(int settingicon, String name, int jumpType, String url, int webBar, String webTitle,int webBarShare,int setType) {
        this.settingicon = settingicon;
        this.name = name;
        this.jumpType = jumpType;
        this.url = url;
        this.webBar = webBar;
        this.webTitle = webTitle;
        this.webBarShare = webBarShare;
        this.setType = setType;
    }
}
