/*
 * Shares one OkHttpClient so that every caller uses the same connection pool and dispatcher.
 */
package com.galnelia.yyb.util;

import okhttp3.OkHttpClient;

public class HttpClientUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
