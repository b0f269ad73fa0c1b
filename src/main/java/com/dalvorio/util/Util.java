/*
 * Small helpers for activity windows and price formatting.
 */
package com.dalvorio.util;

import android.app.Activity;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Util {
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 新页面渐显进入
     */
    public static void setActivityAnimIn(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 分转元
     * @param fen   价格(分)
     * @param scale 小数位数
     */
    public static String priceF2Y(String fen, int scale) {
        // Uses BigDecimal, so no float error: "600" at scale 2 moves to 6.00; "5" at scale 1 moves
        // to 0.05 and rounds half-up to 0.1. A non-numeric fen throws NumberFormatException.
        return new BigDecimal(fen).movePointLeft(2).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
