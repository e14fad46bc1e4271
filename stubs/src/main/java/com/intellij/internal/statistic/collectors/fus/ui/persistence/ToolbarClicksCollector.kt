// Stand-in for the host's API: toolbar click statistics, which this host does not collect.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent

object ToolbarClicksCollector {
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun record(action: AnAction, place: String, event: InputEvent?, dataContext: DataContext) {}
}
