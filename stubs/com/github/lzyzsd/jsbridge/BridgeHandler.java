package com.github.lzyzsd.jsbridge;

/**
 * Stands in for JsBridge's handler: gets a page's message sent under the name it was registered
 * with, and answers through the given function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
