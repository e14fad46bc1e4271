// Stand-in for the host's API: the hints shown in editors (the stand-in shows none).
package com.intellij.codeInsight.hint

class HintManager {
  fun hideAllHints() {}

  companion object {
    private val instance = HintManager()
    @JvmStatic fun getInstance(): HintManager = instance
  }
}
