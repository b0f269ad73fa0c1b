/*
 * Routes calls between the game and the plug-ins through one shared instance: lifecycle, login and
 * exit calls go to every plug-in in mSdks order, while a payment goes to the statistics plug-in
 * and then only the billing plug-in. The payment given to pay() is kept until a result arrives;
 * every result hides the loading dialog, may toast, and reports to statistics. onCreate must run
 * first, since dialogs, toasts, exit and plug-in calls use its activity.
 */
package com.dalvorio.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalvorio.module.LuaModule;
import com.dalvorio.module.PayCode;
import com.dalvorio.module.PayInfo;
import com.dalvorio.util.PrintLog;

import java.util.function.Consumer;

/**
 * 游戏与各SDK插件之间的中转
 */
public class SDK {
    private static final String TAG = "SDK";
    private static final SDK INSTANCE = new SDK();
    private final DeviceInfo mDeviceInfo = new DeviceInfo();
    private Activity mAct;
    private ProgressDialog mLoading;
    /**
     * The latest pay() overwrites these, so a result is always reported against the most recent
     * payment; overlapping payments are not queued.
     */
    private PayCode mPayCode;
    private PayInfo mPayInfo;
    private LuaModule mLuaModule;

    public static SDK instance() {
        return INSTANCE;
    }

    /** 依次交给每个插件 */
    private static void each(Consumer<SDKActivity> call) {
        for (SDKActivity sdk : GameApplication.instance().mSdks) {
            call.accept(sdk);
        }
    }

    /** 当前主页面 */
    public Activity getAct() {
        return mAct;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mAct = activity;
        each(sdk -> sdk.onCreate(activity, savedInstanceState));
    }

    public void onStart(Activity activity) {
        each(sdk -> sdk.onStart(activity));
    }

    public void onResume(Activity activity) {
        each(sdk -> sdk.onResume(activity));
    }

    public void onPause(Activity activity) {
        each(sdk -> sdk.onPause(activity));
    }

    public void onStop(Activity activity) {
        each(sdk -> sdk.onStop(activity));
    }

    public void onRestart(Activity activity) {
        each(sdk -> sdk.onRestart(activity));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        each(sdk -> sdk.onActivityResult(activity, requestCode, resultCode, intent));
    }

    public void onNewIntent(Activity activity, Intent intent) {
        each(sdk -> sdk.onNewIntent(activity, intent));
    }

    public void onDestroy(Activity activity) {
        each(sdk -> sdk.onDestroy(activity));
    }

    /**
     * 游戏登录完成
     * @param accountId 游戏账号id
     */
    public void onLogined(String accountId) {
        // Stored before the plug-ins hear of the login, so one reading provideAccountId in
        // onZqLogined gets this id.
        mDeviceInfo.setAccountId(accountId);
        each(sdk -> sdk.onZqLogined(mAct));
    }

    /**
     * 游戏发起支付: 通知统计，再交给运营商计费插件
     */
    public void pay(PayCode payCode, PayInfo payInfo, LuaModule luaModule) {
        mPayCode = payCode;
        mPayInfo = payInfo;
        mLuaModule = luaModule;
        // startPay is reported before billing starts; a billing plug-in that answers at once
        // reports its result inside the call below, still after startPay.
        report("startPay");
        GameApplication.instance().mPlugin.onCallSdk(mAct, payCode, payInfo, luaModule);
    }

    /** 游戏请求退出 */
    public void exitGame() {
        each(sdk -> sdk.onExitGame(mAct));
    }

    public void showLoading() {
        // Dismisses any earlier dialog first, so repeated calls keep at most one.
        hideLoading();
        mLoading = ProgressDialog.show(mAct, null, "加载中...");
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    public void payFailed(boolean toast) {
        payResult("payFailed", "支付失败", toast);
    }

    public void payCancel(boolean toast) {
        payResult("payCancel", "支付取消", toast);
    }

    void payResult(String result, String message, boolean toast) {
        PrintLog.i(TAG, result);
        hideLoading();
        toast(toast, message);
        report(result);
    }

    /** 告诉统计插件本次支付的进展 */
    private void report(String state) {
        // Writes the state into the LuaModule handed to pay(), so the game's object ends holding
        // the last state; results therefore need a pay() first.
        mLuaModule.parameter3 = state;
        GameApplication.instance().mTakingData.onCallSdk(mAct, mPayCode, mPayInfo, mLuaModule);
    }

    /** 结束游戏 */
    public void exit(boolean toast) {
        hideLoading();
        toast(toast, "退出游戏");
        // Finishing leads to AppActivity.onDestroy, which passes onDestroy on to the plug-ins.
        mAct.finish();
    }

    private void toast(boolean show, String message) {
        if (show) {
            Toast.makeText(mAct, message, Toast.LENGTH_SHORT).show();
        }
    }
}
