// Stand-in for the host's API: the host's main toolbar showing the unattended-host label dropdown and the mouse moving over it.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import java.awt.event.MouseEvent

/** `job host-label TEXT`: a host label dropdown for an action with TEXT; prints its size and the label text, then hovers it. */
class HostLabelJob : HostJob {
  override val name = "host-label"

  override fun run(args: List<String>) {
    val presentation = Presentation()
    presentation.text = args.joinToString(" ")
    val dropdown = HostLabelDropdown(object : AnAction() {}, name, presentation)
    println("size ${dropdown.preferredSize.width}x${dropdown.preferredSize.height}")
    dropdown.dispatchEvent(MouseEvent(dropdown, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false))
    println("hovered, pop state ${dropdown.getPopState()}")
  }
}
