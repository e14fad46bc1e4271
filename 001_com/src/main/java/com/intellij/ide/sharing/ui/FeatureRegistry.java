package com.intellij.ide.sharing.ui;

import com.intellij.ide.sharing.Account;
import javax.swing.JPanel;

/** A page made for a step of the sharing wizard; the accounts the wizard checks are none on the normal path. */
abstract class FeatureRegistry extends JPanel {
  static Account[] load() {
    return null;
  }
}
