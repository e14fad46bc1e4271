package com.intellij.ide.consent2;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Clears the field's hint when its text changes. */
final class DocumentChangeListener implements DocumentListener {
  private final ConsentPanel panel;
  private final JComponent field;

  DocumentChangeListener(ConsentPanel panel, JComponent field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    changed();
  }

  private void changed() {
    field.setToolTipText(null);
  }
}
