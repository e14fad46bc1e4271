// Stand-in for the IDE platform: the store of data-sharing consents (none is stored here, so none is given).
package com.intellij.ide.gdpr

import java.util.function.Predicate

class ConsentOptions private constructor() {
  /** The consents matching [filter] and whether any needs confirming; no consent is stored here. */
  fun getConsents(@Suppress("UNUSED_PARAMETER") filter: Predicate<Consent>): Pair<List<Consent>, Boolean> = Pair(emptyList(), false)

  companion object {
    private val instance = ConsentOptions()

    @JvmStatic fun getInstance(): ConsentOptions = instance

    /** Selects the early-access feedback consent; with no consent stored it matches none. */
    @JvmStatic fun condEAPFeedbackConsent(): Predicate<Consent> = Predicate { false }
  }
}
