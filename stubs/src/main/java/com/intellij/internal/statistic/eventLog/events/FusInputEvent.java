// Stand-in for the host's API: the input event (and its place) that a usage event was caused by.
package com.intellij.internal.statistic.eventLog.events;

public final class FusInputEvent {
  private final java.awt.AWTEvent event;

  private FusInputEvent(java.awt.AWTEvent event) {
    this.event = event;
  }

  public static FusInputEvent from(java.awt.event.ActionEvent event) {
    return event == null ? null : new FusInputEvent(event);
  }
}
