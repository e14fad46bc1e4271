package com.intellij.ide.consent2;

import java.util.function.Consumer;

import javax.swing.JComponent;

/** Shows the box while the session is connected. */
final class BoxListener implements Consumer<ConnectionStatus> {
  private final ConsentPanel panel;
  private final JComponent box;

  BoxListener(ConsentPanel panel, JComponent box) {
    this.panel = panel;
    this.box = box;
  }

  @Override
  public void accept(ConnectionStatus status) {
    box.setVisible(status == ConnectionStatus.CONNECTED);
  }
}
