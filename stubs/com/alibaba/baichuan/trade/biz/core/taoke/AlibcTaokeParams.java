package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

/**
 * Stand-in for the Alibaba Baichuan affiliate parameters (see
 * com.alibaba.baichuan.android.trade.AlibcTrade): the pid and the extra parameters, kept only.
 */
public class AlibcTaokeParams {
    public String pid;
    public String unionId;
    public String subPid;
    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
