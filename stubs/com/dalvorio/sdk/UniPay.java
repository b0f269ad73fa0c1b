package com.dalvorio.sdk;

import android.app.Activity;

import com.dalvorio.module.LuaModule;
import com.dalvorio.module.PayCode;
import com.dalvorio.module.PayInfo;
import com.dalvorio.util.PrintLog;

/** Stand-in for China Unicom's billing, which can't be had here: every order is answered unpaid. */
public class UniPay {
    public static UniPay instance() {
        return new UniPay();
    }

    public void onCallSdk(Activity activity, PayCode payCode, PayInfo payInfo, LuaModule luaModule) {
        PrintLog.i("UniPay", "pay " + payCode.propName + ": unpaid");
        SDK.instance().payFailed(true);
    }
}
