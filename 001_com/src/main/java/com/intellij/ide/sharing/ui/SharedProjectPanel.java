package com.intellij.ide.sharing.ui;

import javax.swing.JPanel;

/** The panel of a shared project that holds the access settings; its members are reached through member ids. */
class SharedProjectPanel extends JPanel {
}
