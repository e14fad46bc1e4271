// Stand-in for the IDE platform: a modal dialog around a content panel, shown in a plain Swing dialog.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;

public abstract class DialogWrapper {
  private JDialog peer;
  private final JPanel contentPanel = new JPanel();

  protected DialogWrapper(boolean canBeParent) {
  }

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modality) {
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

  /** How far a dialog blocks the rest of the application. */
  public enum IdeModalityType { IDE }

  private final Disposable disposable = Disposer.newDisposable();
  private final Map<Action, JButton> buttons = new IdentityHashMap<>();
  private final Action okAction = new AbstractAction(javax.swing.UIManager.getString("OptionPane.okButtonText")) {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction(javax.swing.UIManager.getString("OptionPane.cancelButtonText")) {
    @Override
    public void actionPerformed(ActionEvent e) {
      cancelListener.actionPerformed(e);
    }
  };
  private ActionListener cancelListener = e -> doCancelAction();

  /** Builds the content: the centre panel above the button row. */
  protected void init() {
    createDefaultActions();
    cancelListener = createCancelAction();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.setBorder(createContentPaneBorder());
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
    contentPanel.add(createSouthPanel(), BorderLayout.SOUTH);
  }

  protected JComponent createCenterPanel() {
    return null;
  }

  protected Border createContentPaneBorder() {
    return BorderFactory.createEmptyBorder(8, 8, 8, 8);
  }

  protected JComponent createSouthPanel() {
    JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    south.add(getButton(okAction));
    south.add(getButton(cancelAction));
    return south;
  }

  protected Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 0, 0, 0);
  }

  protected void createDefaultActions() {
  }

  protected ActionListener createCancelAction() {
    return e -> doCancelAction();
  }

  public void setAutoAdjustable(boolean autoAdjustable) {
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  public void doCancelAction() {
    close();
  }

  protected void doOKAction() {
    close();
  }

  private void close() {
    if (peer != null) peer.dispose();
    Disposer.dispose(disposable);
  }

  public Container getContentPane() {
    return contentPanel;
  }

  public void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  public Action getOKAction() {
    return okAction;
  }

  public Action getCancelAction() {
    return cancelAction;
  }

  public JButton getButton(Action action) {
    return buttons.computeIfAbsent(action, JButton::new);
  }

  public Disposable getDisposable() {
    return disposable;
  }

  public static final int OK_EXIT_CODE = 0;

  /** The dialog whose window has the focus (dialogs here are not tracked by window: none). */
  public static DialogWrapper findInstanceFromFocus() {
    return null;
  }

  public void close(int exitCode, boolean isOk) {
    close();
  }
}
