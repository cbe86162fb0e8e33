/*
 * Pairs a list of questions, each with a string id, text and URL, with one activity record holding
 * a description, two amounts, a 0/1 display flag, image data and a mini program path.
 */
package com.bratemex.submodule.rebate.bean;

import java.util.List;

public class QuestionListBean {

    public List<QuestionContents> contents;

    public QuestionAct act;

    public class QuestionContents {

        public String id;
        public String question;
        public String url;
    }

    public class QuestionAct{
        public String actDesc;   //活动描述
        public long maxAvailAmount;    //最大可用额度
        public long amount;      //赠送额度
        public int isDisplay;     // 0 不显示 1显示
        public String imageData;  //对应图片
        public String weappPath;   //对应小程序
    }
}
