/*
 * Holds a list of amount options, each with a string id, a string amount and a checked flag.
 */
package com.bratemex.submodule.rebate.bean;

import java.util.List;

public class MoneyBean {

    public List<MoneyContents> contents;


    public class MoneyContents {
        public String id;
        public String amount;
        public boolean checked;
    }
}
