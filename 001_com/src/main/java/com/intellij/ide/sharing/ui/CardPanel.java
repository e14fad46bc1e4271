package com.intellij.ide.sharing.ui;

import javax.swing.JPanel;

/** A card of a sharing banner; it is made and filled through member ids. */
class CardPanel extends JPanel {
}
