package com.tendcloud.tenddata;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for TalkingData's game analytics SDK, which reports to a server that can't be had here:
 * this class, TDGAAccount and TDGAVirtualCurrency keep what they are told in LOG, one line a call,
 * from the last init on, so a run can read it.
 */
public class TalkingDataGA {
    public static final List<String> LOG = new CopyOnWriteArrayList<>();

    public static void init(Context context, String appId, String channelId) {
        LOG.clear();
        LOG.add("init " + appId + " " + channelId);
    }
}
