/*
 * Request callback: onSuccess gets the response and an int id, and onError gets only the response.
 */
package com.bratemex.wxapi.okhttp;

public interface RequstCallBack {
   void onSuccess(Object response, int id);
   void onError(Object response);
}
