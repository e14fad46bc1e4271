// Stand-in for the host's API: asks the backend for a plug-in's modules; the implementation is the service a descriptor registers.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo

interface RdLanguageSplitRpc {
  suspend fun getModulesInfo(pluginId: String): ModulesInfo

  companion object {
    fun getInstance(): RdLanguageSplitRpc = service()
  }
}
