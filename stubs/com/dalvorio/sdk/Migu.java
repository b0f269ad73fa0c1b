package com.dalvorio.sdk;

import android.app.Activity;

import com.dalvorio.module.LuaModule;
import com.dalvorio.module.PayCode;
import com.dalvorio.module.PayInfo;
import com.dalvorio.util.PrintLog;

/** Stand-in for China Mobile's billing, which can't be had here: every order is answered unpaid. */
public class Migu {
    public static Migu instance() {
        return new Migu();
    }

    public void onCallSdk(Activity activity, PayCode payCode, PayInfo payInfo, LuaModule luaModule) {
        PrintLog.i("Migu", "pay " + payCode.miguCode + ": unpaid");
        SDK.instance().payFailed(true);
    }
}
