package com.intellij.ide.consent2;

import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.text.JTextComponent;

/** Enables the connect button while the session is not connected. */
final class ConsentButtonListener implements Consumer<ConnectionStatus> {
  private final ConsentPanel panel;
  private final JEditorPane statusPane;
  private final JTextComponent field;
  private final JButton button;

  ConsentButtonListener(ConsentPanel panel, JEditorPane statusPane, JTextComponent field, JButton button) {
    this.panel = panel;
    this.statusPane = statusPane;
    this.field = field;
    this.button = button;
  }

  @Override
  public void accept(ConnectionStatus status) {
    button.setEnabled(status != ConnectionStatus.CONNECTED);
  }
}
