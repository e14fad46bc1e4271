package com.intellij.ide.consent;

import com.intellij.ide.policy.ActionContext;
import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The content of a confirmation dialog for a service host; there is no entry table to build entries from, so it raises. */
final class ConfirmationPanel extends JPanel implements Disposable {
  private final ServiceHost host;
  private final ConfirmationCallback callback;

  ConfirmationPanel(ServiceHost host, int keyHigh, ConfirmationCallback callback, short keyMiddle, char keyLow) {
    this.host = host;
    this.callback = callback;
  }

  ConfirmationEntry createComponent(ActionContext context, long key) {
    throw new IllegalStateException("no entry table: consent entry (key " + key + ") cannot be built");
  }

  /** The component to focus first; the panel holds none, so the dialog's default is used. */
  JComponent getFocusedComponent(long key) {
    return null;
  }

  @Override
  public void dispose() {
  }
}
