package com.intellij.ide.consent2;

import java.util.function.Consumer;

import javax.swing.JComponent;

/** Shows the link while the session is connected. */
final class LinkListener implements Consumer<ConnectionStatus> {
  private final ConsentPanel panel;
  private final JComponent link;

  LinkListener(ConsentPanel panel, JComponent link) {
    this.panel = panel;
    this.link = link;
  }

  @Override
  public void accept(ConnectionStatus status) {
    link.setVisible(status == ConnectionStatus.CONNECTED);
  }
}
