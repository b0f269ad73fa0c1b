/*
 * Hands every caller the same Api, and so the same HttpManager.
 */
package com.dalvorio.sdk;

import android.content.Context;

import com.dalvorio.http.HttpManager;

public class Api {
    private static final Api INSTANCE = new Api();
    private final HttpManager mHttpManager = new HttpManager();

    public static Api instance(Context context) {
        return INSTANCE;
    }

    public HttpManager getHttpManager() {
        return mHttpManager;
    }
}
