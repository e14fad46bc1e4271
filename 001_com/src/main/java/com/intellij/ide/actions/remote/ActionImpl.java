package com.intellij.ide.actions.remote;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A session action: its text and description, and the work it starts. */
final class ActionImpl implements SessionAction {
  private final Supplier<CompletionStage<Void>> work;
  private final String text;
  private final String description;

  ActionImpl(Supplier<CompletionStage<Void>> work, String text, String description) {
    this.work = work;
    this.text = text;
    this.description = description;
  }
}
