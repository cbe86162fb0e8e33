/*
 * Holds share data for a web page: a type code, a path, a title, a subtitle and an image, all
 * public and set through the constructor.
 */
package com.bratemex.share.bean;

import java.io.Serializable;

/**
 * htm页面分享数据
 */
public class HtmlShareBean implements Serializable {

    public int type  ;
    public String path ;
    public String title;
    public String subTitle;
    public String image;

    public HtmlShareBean(int type,String path,String title ,String subTitle ,String image){
       this.type = type;
       this.path = path ;
       this.title = title ;
       this.subTitle = subTitle ;
       this.image = image ;
    }
}
