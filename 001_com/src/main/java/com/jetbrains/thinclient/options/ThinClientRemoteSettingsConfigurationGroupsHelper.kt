package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** A client session's settings pages by project and id, for links between them. */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  private val configurables = ConcurrentHashMap<Pair<Project?, String>, SearchableConfigurable>()

  fun register(project: Project?, configurable: SearchableConfigurable) {
    configurables[project to configurable.getId()] = configurable
  }

  fun getConfigurableFromId(project: Project?, id: String): SearchableConfigurable? = configurables[project to id]

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}
