// Stand-in for the host's API: a Swing panel.
package com.intellij.ui.components;

import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JBPanel<T extends JBPanel<T>> extends JPanel {
  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}
