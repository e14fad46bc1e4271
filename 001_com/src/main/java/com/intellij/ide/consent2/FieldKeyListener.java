package com.intellij.ide.consent2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Fires the field's action when Enter is pressed in it. */
final class FieldKeyListener extends KeyAdapter {
  private final ConsentPanel panel;
  private final JTextField field;

  FieldKeyListener(ConsentPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      field.postActionEvent();
    }
  }
}
