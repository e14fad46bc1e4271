package com.intellij.ide.remote.consent;

import java.util.List;

import com.intellij.ide.AppLifecycleListener;

/** Runs its work once the application's frame has been created. */
public final class AppReadyListener implements AppLifecycleListener {
  private final Runnable runnable;

  public AppReadyListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appFrameCreated(List<String> commandLineArgs) {
    runnable.run();
  }
}
