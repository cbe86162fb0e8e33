package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for JsBridge's BridgeWebView. After each page loads it gives the page
 * window.WebViewJavascriptBridge (callHandler(name, data, callback), registerHandler(name, fn),
 * and the "WebViewJavascriptBridgeReady" event). A page's callHandler reaches the BridgeHandler
 * registered here under that name, on the main thread, and the handler's answer goes back to
 * the page's callback. callHandler here calls the page's handler of that name and hands its
 * answer to the CallBackFunction; calls made before the page is ready wait for it. The page
 * talks to this side through the "jsbridge" JavaScript interface (JsInterface).
 */
public class BridgeWebView extends WebView {
    static final String INTERFACE_NAME = "jsbridge";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1;"
            + "function str(d){return typeof d==='string'?d:JSON.stringify(d===undefined?null:d);}"
            + "function callHandler(name,data,cb){var id='';if(typeof data==='function'){cb=data;data=null;}"
            + "if(cb){id='cb_'+(uid++)+'_'+Date.now();callbacks[id]=cb;}"
            + INTERFACE_NAME + ".send(name,str(data),id);}"
            + "function registerHandler(name,fn){handlers[name]=fn;}"
            + "function _handleResponse(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}"
            + "function _handleMessageFromNative(name,data,id){var h=handlers[name];"
            + "if(!h){if(id){" + INTERFACE_NAME + ".respond(id,'');}return;}"
            + "h(data,function(r){if(id){" + INTERFACE_NAME + ".respond(id,str(r));}});}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,registerHandler:registerHandler,"
            + "init:function(){},_handleResponse:_handleResponse,_handleMessageFromNative:_handleMessageFromNative};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> startupMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean pageReady;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every new page here queues callHandler calls again until it finishes loading.
                // JsBridge queues them only until its first page finishes, then dispatches at
                // once.
                pageReady = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
                pageReady = true;
                for (String script : startupMessages) {
                    evaluateJavascript(script, null);
                }
                startupMessages.clear();
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
        }
        String script = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(callbackId) + ");";
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            startupMessages.add(script);
        }
    }

    private void dispatchFromPage(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = messageHandlers.get(handlerName);
        // An unregistered name drops the message, so the page's callback never fires. This stub
        // has no setDefaultHandler, which in JsBridge takes messages sent without a handler name.
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(answer == null ? "" : answer) + ");", null);
            }
        });
    }

    private void dispatchResponse(String callbackId, String data) {
        CallBackFunction callBack = responseCallbacks.remove(callbackId);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    /** What the page calls (from the browser's thread); each call is handed to the main thread. */
    public class JsInterface {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchFromPage(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchResponse(callbackId, data);
                }
            });
        }
    }
}
