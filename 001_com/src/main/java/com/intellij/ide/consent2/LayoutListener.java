package com.intellij.ide.consent2;

import java.awt.CardLayout;
import java.util.function.Consumer;

import javax.swing.JPanel;

/** Shows the card named after the connection status. */
final class LayoutListener implements Consumer<ConnectionStatus> {
  private final ConsentPanel panel;
  private final CardLayout layout;
  private final JPanel cards;

  LayoutListener(ConsentPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void accept(ConnectionStatus status) {
    layout.show(cards, status.name());
  }
}
