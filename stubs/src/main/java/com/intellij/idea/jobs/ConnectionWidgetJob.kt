// Stand-in for the host's API: the host's control center opening the connection widget's model for a client without a wire.
package com.intellij.idea.jobs

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostJob
import com.intellij.openapi.project.ProjectImpl
import com.intellij.platform.split.connection.A.A.P.J
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetModel
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** `job connection-widget PING_MS`: a widget model over no wires with the given pings; prints the shown pings and wire state. */
class ConnectionWidgetJob : HostJob {
  override val name = "connection-widget"

  private object NoWires : J {
    override fun A(clientId: ClientId): J.ClientWire? = null
    override fun P_6(): Iterable<J.ClientWire> = emptyList()
    override fun P_5(clientId: ClientId): J.Transport? = null
  }

  override fun run(args: List<String>) {
    val ping = Property(args.firstOrNull()?.toInt() ?: 0)
    val lifetime = LifetimeDefinition()
    val model = object : ConnectionConfigInternalWidgetModel(lifetime, ProjectImpl("client", null)) {
      override fun getDirectPings(project: com.intellij.openapi.project.Project): IPropertyView<Int> = ping
      override fun getUiPings(project: com.intellij.openapi.project.Project): IPropertyView<Int> = ping
      override fun getWireStorage(): J = NoWires
      override val componentState = ConnectionConfigurationWidgetState()
    }
    println("pings ${model.pingsDirectProperty.value}; wire ${model.wireConnectionStateProperty.value}")
    lifetime.terminate()
  }
}
