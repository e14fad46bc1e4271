package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.stats.wire.WireStats

/** The client side of backend-drawn (lux) UI: holds the wire statistics while they are gathered. */
class LuxClientService {
  @Volatile
  var wireStats: WireStats? = null

  companion object {
    val instance: LuxClientService
      get() = service()
  }
}
