package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Alibaba Baichuan open type (see AlibcTrade).
 */
public enum OpenType {
    Auto
}
