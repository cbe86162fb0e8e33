/*
 * Holds the server's answer to an order request: the order id that PayActivity polls, and the
 * prepay fields it copies into WeChat's PayReq.
 */
package com.bratemex.submodule.eat.bean;

/**
 * Description: 下单返回的微信预支付信息
 */
public class PayOrderBean {

    public long orderId;
    /**
     * Null data makes toWXPay return without opening WeChat.
     */
    public PrePayOrderContent data;

    public static class PrePayOrderContent {
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
