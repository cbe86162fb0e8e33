/*
 * Holds a list of titles, each with an unclick string and a click string.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class BusinessTitleBean {
    public List<Titles> contents;
    public class Titles{
        public String unclick;
        public String click;
    }
}
