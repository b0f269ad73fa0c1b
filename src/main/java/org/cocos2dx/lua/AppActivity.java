/*
 * Main page that hands SDK each lifecycle step after super, except onDestroy, where plug-ins go
 * first while the page is still intact.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalvorio.sdk.SDK;

/**
 * 游戏主页面(游戏引擎的视图不在此工程中)，生命周期转给各SDK插件
 */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The only place SDK learns its activity, so the game must not pay, log in or exit before
		// this runs.
		SDK.instance().onCreate(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDK.instance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDK.instance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDK.instance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDK.instance().onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDK.instance().onRestart(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDK.instance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDK.instance().onNewIntent(this, intent);
	}

	@Override
	protected void onDestroy() {
		SDK.instance().onDestroy(this);
		super.onDestroy();
	}

	/**
	 * 返回键交给SDK退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumed, so Back never closes the page by itself; whether it ends is left to the
			// plug-ins' exit handling.
			SDK.instance().exitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
