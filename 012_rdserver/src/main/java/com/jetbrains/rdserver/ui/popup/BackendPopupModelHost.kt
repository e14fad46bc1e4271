package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.Collections
import java.util.WeakHashMap

/** The popups and balloons the backend shows on the client of one session. */
class BackendPopupModelHost(val session: ClientAppSession) : Disposable {
  /** The popup model the client watches. */
  class UiModel {
    /** The shown balloons, by id. */
    val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
  }

  val uiModel: UiModel = UiModel()

  override fun dispose() {
    uiModel.beBalloons.clear()
  }

  companion object {
    private val hosts: MutableMap<ClientAppSession, BackendPopupModelHost> = Collections.synchronizedMap(WeakHashMap())

    fun getInstance(session: ClientAppSession): BackendPopupModelHost =
      synchronized(hosts) { hosts.getOrPut(session) { BackendPopupModelHost(session) } }
  }
}
