// Stand-in for the host's API: facts about the running build (not an early-access build).
package com.intellij.openapi.application.impl

class ApplicationInfoImpl private constructor() {
  val isEAP: Boolean get() = false

  companion object {
    private val shadow = ApplicationInfoImpl()
    @JvmStatic
    fun getShadowInstance(): ApplicationInfoImpl = shadow
  }
}
