// Stand-in for the host's API: tracks where something (a balloon) is shown, relative to a component.
package com.intellij.util.ui

import com.intellij.ui.awt.RelativePoint
import java.awt.Component

abstract class PositionTracker<T>(open val component: Component?) {
  abstract fun recalculateLocation(`object`: T): RelativePoint?

  /** Always at one point. */
  class Static<T>(private val point: RelativePoint?) : PositionTracker<T>(point?.component) {
    override fun recalculateLocation(`object`: T): RelativePoint? = point
  }
}
