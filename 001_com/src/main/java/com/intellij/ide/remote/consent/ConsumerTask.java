package com.intellij.ide.remote.consent;

import java.util.function.Consumer;

/** A consumer paired with the work it belongs to; its members are reached through member ids. */
public final class ConsumerTask {
  private final Consumer consumer;
  private final Runnable runnable;

  public ConsumerTask(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }
}
