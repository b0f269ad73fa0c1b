package cn.google.app;

import android.app.Application;

/** Stand-in for the carrier plug-in's outside SDK, which can't be had here: it does nothing. */
public class GApplication {
    public static void initApp(Application application) {
    }
}
