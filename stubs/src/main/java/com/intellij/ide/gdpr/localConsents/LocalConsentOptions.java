// Stand-in for the host's API: consents kept on this machine, held in memory.
package com.intellij.ide.gdpr.localConsents;

public final class LocalConsentOptions {
  public static final LocalConsentOptions INSTANCE = new LocalConsentOptions();

  private volatile boolean traceDataCollectionNonComPermission;

  private LocalConsentOptions() {}

  public void setTraceDataCollectionNonComPermission(boolean permitted) {
    traceDataCollectionNonComPermission = permitted;
  }
}
