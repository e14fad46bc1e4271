package com.intellij.ide.consent2;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/** Makes the consent panel's buttons. */
final class SuspendedReason {
  private SuspendedReason() {}

  static JButton withButton(String text, ActionListener listener) {
    JButton button = new JButton(text);
    button.addActionListener(listener);
    return button;
  }
}
