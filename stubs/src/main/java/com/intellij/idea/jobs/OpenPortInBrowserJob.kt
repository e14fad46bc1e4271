// Stand-in for the host's API: the host invoking the registered action on a port-forwarding suggestion.
package com.intellij.idea.jobs

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.idea.HostJob
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import java.util.UUID

/** `job open-port-in-browser [--update] PORT...`: the action registered as `ForwardPortAndOpenInBrowser` is
 *  performed (or, with `--update`, updated) once per suggested port. */
class OpenPortInBrowserJob : HostJob {
  override val name = "open-port-in-browser"

  override fun run(args: List<String>) {
    val update = args.firstOrNull() == "--update"
    val registered = PluginDescriptors.byName("actions.action").single { it.attributes["id"] == "ForwardPortAndOpenInBrowser" }
    val action = PluginDescriptors.instantiate(registered.attributes.getValue("class")) as AnAction
    val project = ProjectImpl("open-port-in-browser", null)
    for (port in args.drop(if (update) 1 else 0).map { it.toInt() }) {
      val suggestion = Suggestion(UUID.randomUUID(), port)
      val dataContext = object : DataContext {
        @Suppress("UNCHECKED_CAST")
        override fun <T> getData(key: DataKey<T>): T? = if (key == PortForwardingDataKeys.SUGGESTION) suggestion as T else null
      }
      val event = AnActionEvent(dataContext, Presentation(), project)
      if (update) {
        action.update(event)
        println("port $port: visible=${event.presentation.isVisible} text=${event.presentation.text}")
      }
      else {
        action.actionPerformed(event)
      }
    }
  }
}
