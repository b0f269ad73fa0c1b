package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/** Stand-in for the 360 game SDK's UI host; Matrix answers its requests without showing it. */
public class ContainerActivity extends Activity {
}
