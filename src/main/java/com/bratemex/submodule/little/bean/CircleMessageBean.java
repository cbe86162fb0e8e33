/*
 * Holds a total count plus message entries, each with a class type and name, title, content, two
 * time strings and a list of image strings.
 */
package com.bratemex.submodule.little.bean;

import java.util.List;

public class CircleMessageBean {
    public int total;
    public List<CircleMessageDate> contents;
    public class CircleMessageDate {
        public  String classType;
        public  String className;
        public  String title;
        public  String content;
        public  String time;
        public  String createAt;
        public List<String> imageList;
    }
}
