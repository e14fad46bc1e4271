package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal
import java.util.WeakHashMap

/** The port-forwarding part of a client's protocol: the backend fires [openUrlInBrowser] to have the client open a URL. */
class PortForwardingModel {
  val openUrlInBrowser: Signal<String> = Signal()
}

private val portForwardingModels = WeakHashMap<IProtocol, PortForwardingModel>()

/** The protocol's port-forwarding model, created on first request and kept. */
val IProtocol.portForwardingModel: PortForwardingModel
  get() = synchronized(portForwardingModels) { portForwardingModels.getOrPut(this) { PortForwardingModel() } }
