package com.intellij.ide.consent2;

import java.util.function.Consumer;

/** Lays the panel out anew at each step of the session. */
final class StepListener implements Consumer<ConnectionStatus> {
  private final ConsentPanel panel;

  StepListener(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void accept(ConnectionStatus status) {
    panel.revalidate();
  }
}
