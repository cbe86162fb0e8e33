/*
 * Text, mini-program path and image used together to share a store.
 */
package com.bratemex.submodule.store.bean;

public class StoreShareBean {


    public String shareText;
    public String shareWeappPath;
    public String shareImg;

}
