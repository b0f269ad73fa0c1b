package com.dalvorio.b;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalvorio.sdk.GameApplication;

/**
 * 应用配置，读自 AndroidManifest.xml 的 meta-data
 */
public class a {
	private static final a INSTANCE = new a();
	/** 是否显示启动图 */
	public boolean c;
	/** true: 启动图自动渐隐后跳转; false: 点击后跳转 */
	public boolean f;
	/** 主页面类名 */
	public String g;

	public static a a() {
		return INSTANCE;
	}

	public void c() {
		GameApplication app = GameApplication.instance();
		try {
			Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			c = meta.getBoolean("show_splash");
			f = meta.getBoolean("splash_fade");
			g = meta.getString("main_activity");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
