package com.intellij.ide.consent2;

import java.util.function.Consumer;

/** Repaints the panel's header when the connection status changes. */
final class HeaderPanel implements Consumer<ConnectionStatus> {
  private final ConsentPanel panel;

  HeaderPanel(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void accept(ConnectionStatus status) {
    panel.repaint();
  }
}
