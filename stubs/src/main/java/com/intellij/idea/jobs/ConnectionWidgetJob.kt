// Stand-in for the host's API: the host's control center opening the connection widget (its model, or its whole tab)
// for a client without a wire.
package com.intellij.idea.jobs

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostJob
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.platform.split.connection.A.A.P.J
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetModel
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetTab
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/**
 * `job connection-widget PING_MS [tab]`: a widget model over no wires with the given pings; prints the shown pings and
 * wire state. With `tab`, the control center's tab builds its panel over such a model instead.
 */
class ConnectionWidgetJob : HostJob {
  override val name = "connection-widget"

  private object NoWires : J {
    override fun A(clientId: ClientId): J.ClientWire? = null
    override fun P_6(): Iterable<J.ClientWire> = emptyList()
    override fun P_5(clientId: ClientId): J.Transport? = null
  }

  private fun model(lifetime: Lifetime, project: Project, ping: IPropertyView<Int>) =
    object : ConnectionConfigInternalWidgetModel(lifetime, project) {
      override fun getDirectPings(project: Project): IPropertyView<Int> = ping
      override fun getUiPings(project: Project): IPropertyView<Int> = ping
      override fun getWireStorage(): J = NoWires
      override val componentState = ConnectionConfigurationWidgetState()
    }

  override fun run(args: List<String>) {
    val ping = Property(args.firstOrNull()?.toInt() ?: 0)
    val lifetime = LifetimeDefinition()
    val project = ProjectImpl("client", null)
    if (args.getOrNull(1) == "tab") {
      val tab = object : ConnectionConfigInternalWidgetTab() {
        override fun getModel(lifetime: Lifetime, project: Project) = model(lifetime, project, ping)
        override fun dropTransport(project: Project) = println("drop transport")
        override fun dropWire(project: Project) = println("drop wire")
      }
      println("available ${tab.isAvailable(project)}; panel ${tab.getControl(lifetime, project).javaClass.simpleName}")
    }
    else {
      val model = model(lifetime, project, ping)
      println("pings ${model.pingsDirectProperty.value}; wire ${model.wireConnectionStateProperty.value}")
    }
    lifetime.terminate()
  }
}
