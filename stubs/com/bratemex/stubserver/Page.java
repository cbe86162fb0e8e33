package com.bratemex.stubserver;

import java.nio.charset.StandardCharsets;

/**
 * A route's answer sent as it is, not in the envelope: a web page, a file, or the JSON of an
 * outside API.
 */
public class Page {
    public final String type;
    public final byte[] body;

    public Page(String html) {
        this("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public Page(String type, byte[] body) {
        this.type = type;
        this.body = body;
    }
}
