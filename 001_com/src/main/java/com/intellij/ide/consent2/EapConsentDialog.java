package com.intellij.ide.consent2;

import com.intellij.openapi.ui.DialogWrapper;

/** The dialog that asks for the early-access feedback consent of a consent model; it records no answer of its own. */
final class EapConsentDialog extends DialogWrapper {
  private final long key;
  private final ConsentModel consentModel;
  private final ConsentHandler consentHandler;
  private final String panelLabel;

  EapConsentDialog(long key, ConsentModel consentModel, ConsentHandler consentHandler, String panelLabel) {
    super(true);
    this.key = key;
    this.consentModel = consentModel;
    this.consentHandler = consentHandler;
    this.panelLabel = panelLabel;
  }
}
