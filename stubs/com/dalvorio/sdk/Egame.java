package com.dalvorio.sdk;

import android.app.Activity;

import com.dalvorio.module.LuaModule;
import com.dalvorio.module.PayCode;
import com.dalvorio.module.PayInfo;
import com.dalvorio.util.PrintLog;

/** Stand-in for China Telecom's billing, which can't be had here: every order is answered unpaid. */
public class Egame {
    public static Egame instance() {
        return new Egame();
    }

    public void onCallSdk(Activity activity, PayCode payCode, PayInfo payInfo, LuaModule luaModule) {
        PrintLog.i("Egame", "pay " + payCode.egameCode + ": unpaid");
        SDK.instance().payFailed(true);
    }
}
