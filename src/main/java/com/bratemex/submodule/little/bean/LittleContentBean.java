/*
 * An empty bean with no fields; its instances carry no data.
 */
package com.bratemex.submodule.little.bean;

public class LittleContentBean {
}
