// Stand-in for the host's API: UI settings; the stand-in's editor draws text without fractional metrics; help tooltips
// are on by default.
package com.intellij.ide.ui

import java.awt.RenderingHints

class UISettings {
  companion object {
    /** The AWT fractional-metrics hint the editor paints with. */
    @JvmStatic val editorFractionalMetricsHint: Any get() = RenderingHints.VALUE_FRACTIONALMETRICS_OFF

    @Volatile var ideHelpTooltipEnabled: Boolean = true

    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = ideHelpTooltipEnabled
  }
}
