package com.intellij.ide.consent2;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

/** The dialog that asks for one privacy consent; it records no answer of its own. */
final class ConsentDialog extends DialogWrapper {
  private final String consentText;
  private final long key;
  private final Consent consent;

  ConsentDialog(String consentText, long key, Consent consent) {
    super(true);
    this.consentText = consentText;
    this.key = key;
    this.consent = consent;
  }
}
