package com.intellij.ide.consent2;

import java.util.function.Consumer;

/** Lays the panel out anew when the connection status changes. */
final class PanelListener implements Consumer<ConnectionStatus> {
  private final ConsentPanel panel;

  PanelListener(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void accept(ConnectionStatus status) {
    panel.revalidate();
    panel.repaint();
  }
}
