/*
 * Listener with one method for each payment outcome: success, error or cancel.
 */
package com.bratemex.wxapi;

public interface PayResultListener {
    void onPaySuccess();
    void onPayError();
    void onPayCancel();
}
