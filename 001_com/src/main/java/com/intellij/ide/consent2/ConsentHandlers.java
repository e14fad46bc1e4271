package com.intellij.ide.consent2;

import com.intellij.ide.gdpr.Consent;

/** The handlers a consent panel is opened with. */
enum ConsentHandlers implements ConsentHandler {
  APP_BACKGROUND,
  RC;

  /** The consent the user is asked to confirm; none is recorded, so there is none. */
  static Consent getConfirmation() {
    return null;
  }
}
