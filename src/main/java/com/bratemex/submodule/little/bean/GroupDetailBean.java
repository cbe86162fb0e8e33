package com.bratemex.submodule.little.bean;

public class GroupDetailBean {
    public int id;
    public String groupIcon; //头像地址
    public String groupName; //兴趣小组名称
    public String groupDesc; //小组介绍
    /**
     * Nothing here keeps memberNum at or below maximum.
     */
    public int maximum; //最大容量
    public int memberNum; //组员数量
}
