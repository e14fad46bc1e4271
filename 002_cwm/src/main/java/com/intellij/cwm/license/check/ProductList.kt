package com.intellij.cwm.license.check

/** Product codes whose licence stamps are looked at; this build names none. */
object ProductList {
  fun productCodes(): List<String> = emptyList()
}
