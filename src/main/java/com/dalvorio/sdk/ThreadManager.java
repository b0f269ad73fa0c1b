/*
 * A shared single worker runs jobs one at a time, so a finished job proves every earlier one
 * finished, which the tests rely on.
 */
package com.dalvorio.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程，任务按提交顺序执行
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static ThreadManager instance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
