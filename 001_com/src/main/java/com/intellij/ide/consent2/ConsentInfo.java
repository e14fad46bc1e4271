package com.intellij.ide.consent2;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JLabel;

/** Shows the consent the user is asked to confirm, with a loading icon until it is disposed. */
final class ConsentInfo extends JLabel {
  private final Consent consent;

  ConsentInfo(Consent consent) {
    this.consent = consent;
    setIcon(com.intellij.ui.AnimatedIcon.Default.INSTANCE);
  }

  void disposeLoading() {
    setIcon(null);
  }
}
