/*
 * Picks a pay handler by the device's provider id, after a security check from OkInterface.
 * GApplication is set up at application start. onCreate runs the check once with no callback and
 * then init. onZqLogined shows a FragmentDialog when the provider name equals one fixed string.
 * onCallSdk shows loading, then runs checkSecurity with a Runnable that dispatches on simType.
 */
package com.dalvorio.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.google.app.GApplication;
import cn.google.app.OkInterface;

import com.dalvorio.module.LuaModule;
import com.dalvorio.module.PayCode;
import com.dalvorio.module.PayInfo;
import com.dalvorio.sdk.dialog.FragmentDialog;
import com.dalvorio.util.PrintLog;

public class Plugin extends SDKActivity {
    private final String TAG = "Plugin";
    /**
     * Created on the first matching login and reused afterwards; show is skipped while the dialog
     * is already showing, so repeated logins don't stack dialogs.
     */
    private FragmentDialog mDialog;

    public Plugin() {
    }

    @Override
    public void onApplicationCreate(Application application) {
        GApplication.initApp(application);
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        try {
            // Both calls share one try, so if checkSecurity throws, init is skipped.
            OkInterface.checkSecurity(activity, false, null);
            OkInterface.init(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onZqLogined(Activity activity) {
        super.onZqLogined(activity);
        String operator = SDK.instance().getDeviceInfo().getProvidersName();
        // Only this exact provider name brings up the dialog; other providers see nothing.
        if ("中国移动".equals(operator)) {
            if (mDialog == null) {
                mDialog = new FragmentDialog();
            }
            if (!mDialog.isShowing()) {
                mDialog.show(activity.getFragmentManager());
            }
        }
    }

    @Override
    public void onCallSdk(final Activity activity, final PayCode payCode, final PayInfo payInfo, final LuaModule luaModule) {
        PrintLog.i(TAG, "onCallSdk (activity:" + activity + ", payCode: " + payCode + ", payInfo:" + payInfo + ", luaModule:" + luaModule);
        SDK.instance().showLoading();
        // Read once and captured, so the Runnable dispatches on the same value that set
        // checkSecurity's flag, which is true only for provider 1.
        final int simType = SDK.instance().getDeviceInfo().getProviderId();
        try {
            OkInterface.checkSecurity(activity, simType == 1, new Runnable() {
                @Override
                public void run() {
                    // Providers 1, 2 and 3 each go to their own handler's onCallSdk. Any other id
                    // falls back to GameApplication's mOther, which gets the same four arguments.
                    switch (simType) {
                        case 1:
                            Migu.instance().onCallSdk(activity, payCode, payInfo, luaModule);
                            break;
                        case 2:
                            UniPay.instance().onCallSdk(activity, payCode, payInfo, luaModule);
                            break;
                        case 3:
                            Egame.instance().onCallSdk(activity, payCode, payInfo, luaModule);
                            break;
                        default:
                            GameApplication.instance().mOther.onCallSdk(activity, payCode, payInfo, luaModule);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // If checkSecurity throws, the exception is only printed and no handler runs.
            e.printStackTrace();
        }
    }
}
