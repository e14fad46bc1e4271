// Stand-in for the host's API: end-user agreements per product, held in memory (none is accepted at start).
package com.intellij.ide.gdpr

import java.util.concurrent.ConcurrentHashMap

object EndUserAgreement {
  private val accepted = ConcurrentHashMap<String, Version>()
  private val contents = ConcurrentHashMap<String, String>()

  @JvmStatic
  fun getAcceptedVersion(productName: String): Version = accepted[productName] ?: Version.UNKNOWN

  @JvmStatic
  fun updateContent(productName: String, text: String) {
    contents[productName] = text
  }
}
