// Stand-in for the host's API: the UI settings (help tooltips on by default).
package com.intellij.ide.ui

class UISettings {
  companion object {
    @Volatile var ideHelpTooltipEnabled: Boolean = true

    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = ideHelpTooltipEnabled
  }
}
