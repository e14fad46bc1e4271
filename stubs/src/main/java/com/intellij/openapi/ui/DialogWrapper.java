// Stand-in for the IDE platform: a modal dialog around a content panel, shown in a plain Swing dialog.
package com.intellij.openapi.ui;

import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public abstract class DialogWrapper {
  private JDialog peer;
  private final JPanel contentPanel = new JPanel();

  protected DialogWrapper(boolean canBeParent) {
  }

  private JDialog peer() {
    if (peer == null) {
      peer = new JDialog((Window) null, JDialog.ModalityType.APPLICATION_MODAL);
      peer.setContentPane(contentPanel);
    }
    return peer;
  }

  public void show() {
    JDialog dialog = peer();
    dialog.pack();
    dialog.setVisible(true);
  }

  public void setSize(int width, int height) {
    peer().setSize(width, height);
  }

  public JComponent getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return peer().getRootPane();
  }

  public void setResizable(boolean resizable) {
    peer().setResizable(resizable);
  }

  public void setTitle(String title) {
    peer().setTitle(title);
  }

  public Window getWindow() {
    return peer();
  }
}
