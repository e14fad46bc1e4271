package com.intellij.platform.split.connection.controlCenterTab;

/** Application-wide switch of the connection configuration widget. */
public final class ConnectionConfigurationWidgetService {
  private volatile boolean enabled;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** The widget can be shown in every session; whether it acts is {@link #isEnabled()}. */
  public boolean isAvailable() {
    return true;
  }
}
