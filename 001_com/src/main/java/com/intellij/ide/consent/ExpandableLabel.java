package com.intellij.ide.consent;

import javax.swing.JLabel;

/** A label whose icon shows whether the part it opens is expanded; it is made through member ids. */
public class ExpandableLabel extends JLabel {
}
