package com.bratemex.event;

/**
 * Posted after a login, so an open CurrencyWebViewActivity hands the new uid and token to its page.
 */
public class CurrencyWebView {
}
