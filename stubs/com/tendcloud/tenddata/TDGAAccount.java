/*
 * Calls only add lines to LOG and reach no TalkingData server.
 */
package com.tendcloud.tenddata;

/** Stand-in for TalkingData's account: see TalkingDataGA. */
public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.LOG.add("account " + accountId);
        return new TDGAAccount();
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.LOG.add("accountType " + type);
    }
}
