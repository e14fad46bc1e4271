// Stand-in for the host's API: extras for trees (speed search; the stand-in has none to add).
package com.intellij.ui

import javax.swing.JTree

class TreeUIHelper {
  fun installTreeSpeedSearch(@Suppress("UNUSED_PARAMETER") tree: JTree) {}

  companion object {
    private val instance = TreeUIHelper()
    @JvmStatic fun getInstance(): TreeUIHelper = instance
  }
}
