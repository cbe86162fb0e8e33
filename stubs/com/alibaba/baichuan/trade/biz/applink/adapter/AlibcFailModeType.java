package com.alibaba.baichuan.trade.biz.applink.adapter;

/**
 * Stand-in for the Alibaba Baichuan fallback when the shopping app can't open a page (see
 * com.alibaba.baichuan.android.trade.AlibcTrade).
 */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
