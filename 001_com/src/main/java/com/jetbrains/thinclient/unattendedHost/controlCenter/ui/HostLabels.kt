package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.Icon
import javax.swing.JLabel

/** The icon of a host label dropdown; its tooltip is the dropdown's. */
internal class IconLabel(private val dropdown: HostLabelDropdown, icon: Icon?) : JLabel(icon) {
  override fun getToolTipText(): String? = dropdown.toolTipText
}

/** The host name of a host label dropdown; its tooltip is the dropdown's. */
internal class HostLabel(private val dropdown: HostLabelDropdown) : JLabel() {
  override fun getToolTipText(): String? = dropdown.toolTipText
}

/** The status text of a host label dropdown, shown only while it has text. */
internal open class StatusLabel : JLabel() {
  init {
    isVisible = false
  }

  fun updateStatus(text: String, tooltip: String?) {
    this.text = text
    toolTipText = tooltip
    isVisible = text.isNotEmpty()
  }
}
