package com.bratemex.http;

public class UrlConstants {
    public static final String PRODUCTION_HOST = "https://apiapp.bratemex.com/";
    public static final String TEST_HOST = "https://testapiapp.bratemex.com/";

    /**
     * Set by MyApplication.setAppHost from the server setting before the first request.
     */
    public static String APP_HOST = PRODUCTION_HOST;
}
