// Stand-in for the host's protocol model: a tool window as a client shows it.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

enum class BeToolWindowPosition { Left, Right, Bottom }

enum class BeToolWindowState { Hidden, Visible }

class BeToolWindow(
  val title: BeTextControl,
  val position: BeToolWindowPosition,
  val canCloseContents: Boolean,
  val sideTool: Boolean,
) {
  val state: OptProperty<BeToolWindowState> = OptProperty()
}
