// Stand-in for the host's API: conversions to client-control model values.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.ide.model.uiautomation.BePosition

object BeUtil {
  @JvmStatic fun toBePosition(position: Balloon.Position?): BePosition = when (position) {
    Balloon.Position.above -> BePosition.Above
    Balloon.Position.atLeft -> BePosition.Left
    Balloon.Position.atRight -> BePosition.Right
    Balloon.Position.below, null -> BePosition.Below
  }
}
