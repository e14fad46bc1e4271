package com.intellij.ide.consent;

import com.intellij.ide.collab.sharing.model.OptionState;
import javax.swing.JPanel;

/** Shows the state of a sharing option; its members are reached through member ids. */
public class OptionComponent extends JPanel {
  private final long key;
  private final OptionState state;

  public OptionComponent(int keyHigh, OptionState state, short keyMiddle, char keyLow) {
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.state = state;
  }
}
