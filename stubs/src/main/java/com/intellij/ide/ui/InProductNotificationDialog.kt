// Stand-in for the host's API: the in-product notification dialog (the stand-in runs headless and shows none).
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.awt.GraphicsEnvironment

class InProductNotificationDialog(val project: Project?, val code: Int, val timeout: Long) {
  var isShown: Boolean = false
    private set

  fun show() {
    isShown = enabled()
  }

  fun handleAction() {}

  companion object {
    @JvmStatic fun enabled(): Boolean = !GraphicsEnvironment.isHeadless()
  }
}
