package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

/** Stand-in for the 360 game SDK's callback holder: see Matrix. */
public class CPCallBackMgr {
    /** The game's side: the SDK asks it to act, such as 2091 log in or 258 switch account. */
    public interface MatrixCallBack {
        void execute(Context context, int methodId, String jsonString);
    }
}
