// Stand-in for the host's API: the input event (and its place) that a usage event was caused by.
package com.intellij.internal.statistic.eventLog.events;

public final class FusInputEvent {
}
