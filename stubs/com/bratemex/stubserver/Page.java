package com.bratemex.stubserver;

/**
 * A route's answer that is a web page (sent as HTML, not in the envelope).
 */
public class Page {
    public final String html;

    public Page(String html) {
        this.html = html;
    }
}
