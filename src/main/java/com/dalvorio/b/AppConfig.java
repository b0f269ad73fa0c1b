/*
 * Holds the start-up settings read from the manifest's meta-data in one shared instance; load()
 * fills the public fields and needs GameApplication.onCreate to have run, since it reads through
 * that instance.
 */
package com.dalvorio.b;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalvorio.sdk.GameApplication;

/**
 * 应用配置，读自 AndroidManifest.xml 的 meta-data
 */
public class AppConfig {
	private static final AppConfig INSTANCE = new AppConfig();
	/** 是否显示启动图 */
	public boolean showSplash;
	/** true: 启动图自动渐隐后跳转; false: 点击后跳转 */
	public boolean splashFade;
	/** 主页面类名 */
	public String mainActivity;

	public static AppConfig instance() {
		return INSTANCE;
	}

	public void load() {
		GameApplication app = GameApplication.instance();
		try {
			Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// A missing key reads as false here and as null for main_activity, the same as never
			// loading.
			showSplash = meta.getBoolean("show_splash");
			splashFade = meta.getBoolean("splash_fade");
			mainActivity = meta.getString("main_activity");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
