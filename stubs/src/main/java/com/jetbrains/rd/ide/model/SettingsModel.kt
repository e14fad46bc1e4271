// Stand-in for the host's API: the settings protocol model of a protocol end.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.WeakHashMap

class SettingsModel {
  /** Project id to whether the frontend reports the project ready. */
  val projectIsReady: ViewableMap<String, Boolean> = ViewableMap()
}

private val settingsModels = WeakHashMap<IProtocol, SettingsModel>()

val IProtocol.settingsModel: SettingsModel
  get() = synchronized(settingsModels) { settingsModels.getOrPut(this) { SettingsModel() } }
