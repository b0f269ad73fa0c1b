/*
 * Answers the plug-ins' device and account questions: the app's label, the account id that
 * SDK.onLogined stores, and the carrier derived from the SIM's MCC+MNC.
 */
package com.dalvorio.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;

public class DeviceInfo {
    /**
     * Indexed by the id getProviderId returns, so its order must match the rows of OPERATORS.
     */
    private static final String[] PROVIDERS = {"未知", "中国移动", "中国联通", "中国电信"};
    /** 各运营商的MCC+MNC */
    private static final String[][] OPERATORS = {{}, {"46000", "46002", "46004", "46007", "46008"},
            {"46001", "46006", "46009"}, {"46003", "46005", "46011"}};
    private String mAccountId;

    public String getAppName() {
        Context context = GameApplication.instance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** 游戏登录的账号id */
    public String provideAccountId() {
        return mAccountId;
    }

    void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    /**
     * 由SIM卡的MCC+MNC得出运营商: 1 中国移动, 2 中国联通, 3 中国电信, 0 其它
     */
    public int getProviderId() {
        String operator = ((TelephonyManager) GameApplication.instance().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // Row 0 is empty and skipped, so an operator in no row falls through to 0; "46009" is
        // found in row 2 and gives 2, "46020" in none and gives 0.
        for (int id = 1; id < OPERATORS.length; id++) {
            if (Arrays.asList(OPERATORS[id]).contains(operator)) {
                return id;
            }
        }
        return 0;
    }

    public String getProvidersName() {
        return PROVIDERS[getProviderId()];
    }
}
