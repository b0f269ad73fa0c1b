/*
 * Loads the app configuration, then either shows a full-screen splash image or goes straight to
 * the main activity whose class name comes from that configuration. The splash image is picked by
 * screen orientation and leaves either on a tap or when a fade ends. Both paths call toMainPage,
 * which starts the named activity by reflection and closes this one.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.dalvorio.b.AppConfig;
import com.dalvorio.game.base.R;
import com.dalvorio.util.PrintLog;
import com.dalvorio.util.Util;

/**
 * 程序启动第一个页面，显示启动图片后跳转到主页面
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, because showSplash, splashFade and mainActivity are all read from this
		// loaded configuration afterwards.
		AppConfig.instance().load();

		// Android requires this before any content is set, and loadSplash calls setContentView
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PrintLog.i("SplashActivity", "isShowSplash:" + AppConfig.instance().showSplash);
		if (AppConfig.instance().showSplash) {
			loadSplash();
		} else {

			toMainPage();
		}
	}

	private void loadSplash() {
		ImageView img = new ImageView(this);
		int bg;
		int orientation = this.getResources().getConfiguration().orientation;
		switch (orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			bg = R.drawable.splash_landscape;
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			bg = R.drawable.splash_portrait;
			break;
		// Any orientation other than portrait, including an undefined one, uses the landscape
		// image.
		default:
			bg = R.drawable.splash_landscape;
			break;
		}
		PrintLog.i("SplashActivity", "loadSplash >>> bg:" + bg);

		img.setBackgroundColor(Color.WHITE);
		img.setImageResource(bg);
		// FIT_CENTER keeps the aspect ratio, so the white background fills the margins around the
		// image.
		img.setScaleType(ScaleType.FIT_CENTER);
		this.setContentView(img);

		Util.setFullScreen(this);
		// When splashFade is false, the splash stays until the image is tapped; otherwise a 2000 ms
		// fade from opaque to transparent leads on automatically.
		if (!AppConfig.instance().splashFade) {
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toMainPage();
				}

			});
		} else {
			AlphaAnimation as = new AlphaAnimation(1, 0);
			as.setDuration(2000);
			// Keeps the image transparent after the fade instead of snapping back to opaque before
			// the next activity appears.
			as.setFillAfter(true);
			img.setAnimation(as);

			as.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					toMainPage();
				}
			});
			as.start();
		}
	}

	private void toMainPage() {
		String mainActivity = AppConfig.instance().mainActivity;
		// On a null or empty name, only errors are logged, so nothing is started and this activity
		// stays open.
		if (TextUtils.isEmpty(mainActivity)) {
			PrintLog.e("SplashActivity",
					"******************************************************************");
			PrintLog.e("SplashActivity",
					"******************* main activity name is null *******************");
			PrintLog.e("SplashActivity",
					"******************************************************************");
		} else {
			PrintLog.i("SplashActivity", "main activity name: " + mainActivity);
			try {
				// The name must be a fully qualified class name; if lookup fails, the stack trace
				// is printed and the splash stays.
				Class<?> clazz = Class.forName(mainActivity);
				Intent it = new Intent(SplashActivity.this, clazz);
				startActivity(it);
				Util.setActivityAnimIn(this);
				// Finishing after starting removes the splash from the back stack, so Back in the
				// main page does not return here.
				SplashActivity.this.finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 启动屏禁用返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back so the splash cannot be dismissed; other keys get default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
