/*
 * Publishes itself as the static instance in onCreate, then gives each plug-in its
 * application-create call in mSdks order.
 */
package com.dalvorio.sdk;

import android.app.Application;

import com.dalvorio.util.PrintLog;

public class GameApplication extends Application {
    private static GameApplication sInstance;
    /** 360渠道 */
    public final Other mOther = new Other();
    /** 统计 */
    public final TakingData mTakingData = new TakingData();
    /** 运营商计费 */
    public final Plugin mPlugin = new Plugin();
    /**
     * SDK walks this array for every lifecycle, login and exit call, so its order is the order
     * plug-ins hear them.
     */
    final SDKActivity[] mSdks = {mOther, mTakingData, mPlugin};

    public static GameApplication instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        for (SDKActivity sdk : mSdks) {
            sdk.onApplicationCreate(this);
        }
    }

    public void paySuccess(String orderId, String propName, String propPrice, String parameter1, boolean sync, boolean toast) {
        PrintLog.i("GameApplication", "paySuccess >>> orderId:" + orderId + ", propName:" + propName + ", propPrice:" + propPrice
                + ", parameter1:" + parameter1 + ", sync:" + sync);
        // The order details are only logged; the outcome goes through SDK.payResult, which also
        // reports paySuccess to statistics.
        SDK.instance().payResult("paySuccess", "支付成功", toast);
    }
}
