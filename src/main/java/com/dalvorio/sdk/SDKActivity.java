/*
 * SDK calls the lifecycle, exit and login hooks on every plug-in in mSdks order, but onCallSdk
 * only on the billing plug-in, to pay, and on the statistics plug-in, to report each payment state
 * held in LuaModule.parameter3. onApplicationCreate comes from GameApplication.onCreate before any
 * activity exists.
 */
package com.dalvorio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dalvorio.module.LuaModule;
import com.dalvorio.module.PayCode;
import com.dalvorio.module.PayInfo;

/**
 * SDK插件基类，各回调默认不做任何事
 */
public class SDKActivity {
    public void onApplicationCreate(Application application) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onDestroy(Activity activity) {
    }

    /** 支付 */
    public void onCallSdk(Activity activity, PayCode payCode, PayInfo payInfo, LuaModule luaModule) {
    }

    /** 退出游戏 */
    public void onExitGame(Activity activity) {
    }

    /** 游戏登录完成 */
    public void onZqLogined(Activity activity) {
    }
}
