// Stand-in for the host's API: the licensing facade; the stand-in holds no licence, so there is no facade and no stamp.
package com.intellij.ui

abstract class LicensingFacade {
  /** The confirmation stamp of the licence for [productCode], or null when there is none. */
  abstract fun getConfirmationStamp(productCode: String): String?

  companion object {
    @JvmStatic
    fun getInstance(): LicensingFacade? = null
  }
}
