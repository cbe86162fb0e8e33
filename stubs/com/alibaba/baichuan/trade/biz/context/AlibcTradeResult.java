package com.alibaba.baichuan.trade.biz.context;

/**
 * Stand-in for the Alibaba Baichuan trade result (see com.alibaba.baichuan.android.trade.AlibcTrade).
 * The stand-in never reports a trade, so none is made.
 */
public class AlibcTradeResult {
}
