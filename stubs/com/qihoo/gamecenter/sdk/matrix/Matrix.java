package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the 360 game SDK, a sign-in and billing service that can't be had here. It shows no
 * UI: once the game's activity is set it asks the game to log in, and login answers an access
 * token that the loopback UserServer knows. Pay answers unpaid and the exit UI answers exit, unless
 * a test sets payResult or exitChoice; each app start sets them back. Statistic events are kept in
 * EVENTS.
 */
public class Matrix {
    /** error_code of the pay UI: 0 paid, 1 unpaid, -1 cancelled */
    public static int payResult;
    /** the exit UI's button: 0 stay, 2 exit */
    public static int exitChoice;
    public static final List<HashMap<String, String>> EVENTS = new ArrayList<>();
    private static Activity sActivity;
    private static CPCallBackMgr.MatrixCallBack sCallBack;

    public static void initInApplication(Application application) {
        payResult = 1;
        exitChoice = 2;
        EVENTS.clear();
        UserServer.start();
    }

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean debug) {
        sActivity = activity;
        sCallBack = callBack;
        ask(2091);
    }

    /** Asks the game to switch account, as the SDK's float window would. */
    public static void askSwitchAccount() {
        ask(258);
    }

    private static void ask(final int methodId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sCallBack.execute(sActivity, methodId, "{}");
            }
        });
    }

    /** Login, the only request the game sends here. */
    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        // Login answers at once, on the calling thread, with a fresh UserServer token; the 360 SDK
        // instead opens its own login screen and calls back after the user signs in.
        callback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"" + UserServer.issue() + "\"}}");
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        switch (intent.getIntExtra("function_code", 0)) {
            case 1025:
                callback.onFinished("{\"error_code\":" + payResult + "}");
                break;
            case 2050:
                callback.onFinished("{\"which\":" + exitChoice + "}");
                break;
            default:
                callback.onFinished("{}");
        }
    }

    public static void statEventInfo(Context context, HashMap<String, String> eventParams) {
        EVENTS.add(eventParams);
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void destroy(Activity activity) {
    }
}
