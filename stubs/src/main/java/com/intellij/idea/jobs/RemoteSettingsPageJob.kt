// Stand-in for the host's API: the settings dialog opening a backend settings page for a client and showing it.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.framework.UnconnectedProtocol
import com.jetbrains.thinclient.options.ThinClientRemoteConfigurable

/** `job remote-settings-page ID`: a backend settings page with this id; creates its component and prints the pages the session has open. */
class RemoteSettingsPageJob : HostJob {
  override val name = "remote-settings-page"

  override fun run(args: List<String>) {
    val id = args.first()
    val settingsSession = RemoteSettingsSession()
    val info = ConfigurableInfo(id, id, null, null, null, false, 0, null, ThinClientRemoteConfigurable::class.java.name)
    val configurable = ThinClientRemoteConfigurable(settingsSession, ClientAppSession(UnconnectedProtocol(name)), info)
    configurable.createComponent()
    println("open pages ${settingsSession.configurablesModels.keys}")
    configurable.disposeUIResources()
    println("after dispose ${settingsSession.configurablesModels.keys}")
  }
}
