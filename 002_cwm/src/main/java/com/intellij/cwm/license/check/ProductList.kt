package com.intellij.cwm.license.check

import com.intellij.ui.LicensingFacade

/** Product codes whose licence stamps are looked at; none without a licensing facade. */
object ProductList {
  fun productCodes(): List<String> = if (LicensingFacade.getInstance() == null) emptyList() else emptyList()
}
