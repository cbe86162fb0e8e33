/*
 * Holds a list of consumption records, each with an amount, consume type code, remark and time
 * string.
 */
package com.bratemex.submodule.rebate.bean;

import java.util.List;

public class CoustomListBean {

    public List<CoustomContets> contents;

    public class CoustomContets {

        public long amount;
        public int consumeType;
        public String remark;
        public String createAt;
    }
}
