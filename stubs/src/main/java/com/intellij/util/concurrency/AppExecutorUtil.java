// Stand-in for the host's API: the application's shared pool of background threads.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutorUtil {
  private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
    Thread thread = new Thread(task, "ApplicationPool");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutorUtil() {}

  public static ExecutorService getAppExecutorService() {
    return POOL;
  }
}
