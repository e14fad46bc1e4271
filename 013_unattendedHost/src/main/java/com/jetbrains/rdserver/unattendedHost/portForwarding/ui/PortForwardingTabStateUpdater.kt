/*
 * Mirrors per-client port-forwarding events into the UI state of the port forwarding tab. Each
 * callback ignores ports that ForwardedPortUtil classes as non-user TCP ports, then finds the
 * matching UI row through findForwardedPortUiDataForPort and writes the new value into one of that
 * row's properties. Events for ports that have no row are dropped, sometimes with a log line. Only
 * portAdded creates rows, building them with the factory under this updater's lifetime.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * The constructor lifetime is handed to the factory for every row created, so all rows share it.
 */
class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState): PerClientPortListener {

  companion object {
    private val logger = Logger.getInstance(Companion::class.java)
    private val messages = arrayOf("", "", "", "")
  }

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // Additions that arrive while the state is saving are dropped, not queued for later.
    if (state.isSaving) return
    // A duplicate add event leaves the existing row as it is instead of adding a second one.
    if (findForwardedPortUiDataForPort(port) != null) return
    val uiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(uiData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // Removing a port that has no row only writes a log line; the state is not touched.
    val uiData = findForwardedPortUiDataForPort(port) ?: run {
      logger.info(messages[0])
      return
    }
    state.removeForwardedPort(uiData)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val property = findForwardedPortUiDataForPort(port)?.nameProperty ?: run {
      return
    }
    // A null name is stored as an empty string, so the property never holds null; description and
    // tooltip follow the same rule.
    property.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val property = findForwardedPortUiDataForPort(port)?.descriptionProperty ?: run {
      return
    }
    property.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A null icon is ignored, so the previous icon stays rather than being cleared.
    if (newIcon == null) return
    val iconProperty = findForwardedPortUiDataForPort(port)?.statusProperty?.icon ?: run {
      return
    }
    iconProperty.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val tooltipProperty = findForwardedPortUiDataForPort(port)?.tooltipProperty ?: run {
      return
    }
    tooltipProperty.set(newTooltip ?: "")
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: run {
      logger.info(messages[1])
      return
    }
    forwardedPortUiData.isReadOnlyProperty.set(true)
    // The read-only reason replaces the tooltip, and a null reason clears the tooltip to empty.
    forwardedPortUiData.tooltipProperty.set(reason ?: "")
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val prop = findForwardedPortUiDataForPort(port)?.localPortValueProperty ?: run {
      return
    }
    // The exposed URL is written into the local port value property of the row.
    prop.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // When no row matches, the new socket state is discarded.
    findForwardedPortUiDataForPort(port)?.apply {
      updateStateDependentData(newState)
    }
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val forwardedPorts = when {
      // The order of checks matters: a configuration that passes both tests is looked up among the
      // reverse-forwarded ports.
      isPerClientReversedForwardedPort(port.configuration) -> state.reverseForwardPorts
      isExposedPort(port.configuration) -> state.exposedPorts
      else -> state.directForwardPorts
    }
    // The first matching row wins; any later rows for the same port are never returned.
    val foundPortUiData = forwardedPorts.firstOrNull { forwardedPortUiData ->
      when {
        forwardedPortUiData.forwardedPortProperty.value?.targetPortNumber?.equals(port) == true -> true
        // also match by the remote port number
        forwardedPortUiData.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber -> true
        else -> false
      }
    }
    // This logs on every lookup, including misses, where the name and port value print as "null".
    logger.info(messages[2] + foundPortUiData?.name + messages[3] + foundPortUiData?.forwardedPortProperty?.value)
    return foundPortUiData
  }
}
