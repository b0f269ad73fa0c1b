/*
 * Each call only appends one LOG line and reaches no TalkingData server.
 */
package com.tendcloud.tenddata;

/** Stand-in for TalkingData's charge records: see TalkingDataGA. */
public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.LOG.add("chargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
                + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.LOG.add("chargeSuccess " + orderId);
    }
}
