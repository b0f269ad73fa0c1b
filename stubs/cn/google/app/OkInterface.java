package cn.google.app;

import android.app.Activity;

/** Stand-in for the carrier plug-in's outside SDK: every check passes on to the given Runnable. */
public class OkInterface {
    public static void checkSecurity(Activity activity, boolean cmcc, Runnable next) {
        if (next != null) {
            next.run();
        }
    }

    public static void init(Activity activity) {
    }
}
