package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The client's side of an unattended host: the control session, while one is open. */
class ThinClientUnattendedHostControlHost {
  /** The protocol model of an open control session. */
  class ControlModel {
    val session: IProperty<RemoteControlSession?> = Property(null)
  }

  class ControlSession(val model: ControlModel)

  val session: IProperty<ControlSession?> = Property(null)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
