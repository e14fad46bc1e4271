package com.intellij.ide.consent2;

import java.util.function.Consumer;

import javax.swing.text.JTextComponent;

/** Lets the field be edited while the session is not connected. */
final class FieldDocumentListener implements Consumer<ConnectionStatus> {
  private final ConsentPanel panel;
  private final JTextComponent field;

  FieldDocumentListener(ConsentPanel panel, JTextComponent field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void accept(ConnectionStatus status) {
    field.setEditable(status != ConnectionStatus.CONNECTED);
  }
}
