package com.intellij.ide.sharing.dialog.ui;

import com.intellij.ide.sharing.FlowToken;
import javax.swing.JPanel;

/**
 * The details of a channel on a sharing dialog page; it is made through member ids. Its class also holds the flow
 * tokens the pages check: none are set on the normal path.
 */
final class DetailsPanel extends JPanel {
  static FlowToken[] tokens() {
    return null;
  }
}
