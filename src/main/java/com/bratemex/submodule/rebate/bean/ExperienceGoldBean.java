/*
 * Holds a list of experience gold grants, each with a creation time, amount, start and end date
 * strings and a remark.
 */
package com.bratemex.submodule.rebate.bean;

import java.util.List;

public class ExperienceGoldBean {

    public List<ExperienceGoldDate> contents;


    public class ExperienceGoldDate {
        public String createAt;
        public long amount;
        public String startDate;
        public String endDate;
        public String remark;
    }
}
