package com.intellij.ide.consent;

import javax.swing.JButton;

/** What a confirmation panel drives on its dialog: showing it, the accepted state, the message and the OK button. */
interface ConfirmationCallback {
  void showDialog(long key);

  void setAccepted(boolean accepted, long key);

  void setMessage(String message, long key);

  JButton getOkButton();
}
