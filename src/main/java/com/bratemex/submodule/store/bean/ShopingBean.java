/*
 * Six link variants for one target: full and short forms of the plain, mobile and mini-program
 * web-view urls.
 */
package com.bratemex.submodule.store.bean;

public class ShopingBean {
    public String url;
    public String mobileUrl;
    public String shortUrl;
    public String mobileShortUrl;
    public String weAppWebViewUrl;
    public String weAppWebViewShortUrl;
}
