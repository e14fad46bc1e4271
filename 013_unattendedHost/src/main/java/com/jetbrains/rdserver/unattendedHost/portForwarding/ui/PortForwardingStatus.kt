package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.SplitBackendBundle
import javax.swing.Icon

/** Where the forwarding of a port stands. */
sealed class PortForwardingStatus {
  /** The port waits for its server socket. */
  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon = AllIcons.General.Information

    fun getMessage(forwardedPort: ForwardedPort?): String =
      SplitBackendBundle.message("port.forwarding.status.pending", forwardedPort?.targetPortNumber?.toString() ?: "")
  }

  data class Error(val reason: String) : PortForwardingStatus()

  object Success : PortForwardingStatus()
}

/** A port line's status and the icon it shows. */
class PortForwardingStatusProperty {
  val status: Property<PortForwardingStatus> = Property(PortForwardingStatus.Pending)
  val icon: Property<Icon> = Property(PortForwardingStatus.Pending.defaultIcon)
}
