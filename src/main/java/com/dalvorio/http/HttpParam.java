/*
 * Appends encoded query pairs to a parsed base URL; getUrl renders whatever has been added so far.
 */
package com.dalvorio.http;

import android.net.Uri;

public class HttpParam {
    private final Uri.Builder mBuilder;

    public HttpParam(String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    public void addParam(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public String getUrl() {
        return mBuilder.build().toString();
    }
}
