// Stand-in for the host's API: makes and disposes disposables.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public final class Disposer {
  private Disposer() {}

  public static Disposable newDisposable() {
    return () -> {
    };
  }

  public static void dispose(Disposable disposable) {
    disposable.dispose();
  }
}
