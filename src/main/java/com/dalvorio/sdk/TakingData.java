/*
 * Reports account and payment stages to TalkingData GA. TalkingDataGA.init runs at application
 * start, and onZqLogined sets the account. onCallSdk reads the stage from luaModule.parameter3.
 * "startPay" records a charge request and keeps its order id in mOrderId, and a later "paySuccess"
 * on the same instance confirms that id.
 */
package com.dalvorio.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.dalvorio.module.LuaModule;
import com.dalvorio.module.PayCode;
import com.dalvorio.module.PayInfo;
import com.dalvorio.util.PrintLog;
import com.dalvorio.util.Util;

public class TakingData extends SDKActivity {
    private final String TAG = "TakingData";
    /**
     * Passed to TalkingDataGA.init together with the channel string "360".
     */
    private static final String APP_ID = "YOUR_TALKINGDATA_APP_ID";
    /**
     * Holds only the latest startPay order id; a second startPay before success replaces it.
     */
    private String mOrderId;

    public TakingData() {
    }

    @Override
    public void onApplicationCreate(Application application) {
        try {
            PrintLog.i(TAG, "init");
            TalkingDataGA.init(application, APP_ID, "360");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallSdk(Activity activity, PayCode payCode, PayInfo payInfo, LuaModule luaModule) {
        PrintLog.i(TAG, "onCallSdk (activity:" + activity + ", payCode: " + payCode + ", payInfo:" + payInfo + ", luaModule:" + luaModule);
        // Every stage needs both payCode and luaModule; if either is null, nothing is recorded.
        if (luaModule == null || payCode == null) {
            return;
        }
        double price;
        try {
            // Util.priceF2Y(propPrice, 2) gives the amount string. A parse failure or a zero price
            // returns before any stage is recorded, including paySuccess.
            String priceStr = Util.priceF2Y(payCode.propPrice, 2);
            price = Double.valueOf(priceStr);
            if (price == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // payFailed, payCancel and any unlisted stage record nothing.
        switch (luaModule.parameter3) {
            case "startPay":
                // The order id is the current time in milliseconds as a string, the iap id is
                // miguCode, and the virtual currency amount is always 0.
                pay(System.currentTimeMillis() + "", payCode.miguCode, price, 0);
                break;
            case "paySuccess":
                paySuccess();
                break;
            case "payFailed":
            case "payCancel":
                break;
        }
    }

    @Override
    public void onExitGame(Activity activity) {

    }

    @Override
    public void onZqLogined(Activity activity) {
        try {
            PrintLog.i(TAG, "logined");
            String account = SDK.instance().getDeviceInfo().provideAccountId();
            PrintLog.i(TAG, "account:" + account);
            // An empty account id is sent as "unknown", so setAccount always gets a non-empty
            // value; the type is always ANONYMOUS.
            if (TextUtils.isEmpty(account)) {
                account = "unknown";
            }
            TDGAAccount tdgaAccount = TDGAAccount.setAccount(account);
            tdgaAccount.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟币交易
     * @param orderId               订单编号
     * @param iapId                 内购项目编号
     * @param currencyAmount        金额
     * @param virtualCurrencyAmount 虚拟币数量
     */
    public void pay(String orderId, String iapId, double currencyAmount, double virtualCurrencyAmount) {
        try {
            PrintLog.i(TAG, "pay >>> orderId:" + orderId + ", iapId:" + iapId + ", currencyAmount:" + currencyAmount + ", virtualCurrencyAmount:" + virtualCurrencyAmount);
            // Stored before onChargeRequest so paySuccess can confirm the same order. The currency
            // is fixed to "CNY" and the payment type to "BoxGame".
            mOrderId = orderId;
            TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, "CNY", virtualCurrencyAmount, "BoxGame");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟币交易成功
     */
    public void paySuccess() {
        try {
            PrintLog.i(TAG, "paySuccess >>> orderId:" + mOrderId);
            // Without an earlier pay call mOrderId is null, so nothing is sent.
            if (!TextUtils.isEmpty(mOrderId)) {
                TDGAVirtualCurrency.onChargeSuccess(mOrderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
