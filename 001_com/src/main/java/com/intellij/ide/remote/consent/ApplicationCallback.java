package com.intellij.ide.remote.consent;

import com.intellij.openapi.application.Application;

/** Work to run with the application once it is ready. */
@FunctionalInterface
public interface ApplicationCallback {
  void run(Application application);
}
