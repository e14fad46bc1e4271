package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal
import java.util.WeakHashMap

/** The port-forwarding protocol model of one protocol end: the backend fires [openUrlInBrowser] to have the client open a URL. */
class PortForwardingModel(protocol: IProtocol) {
  /** Asks the client whether it allows forwarding its port (the request) to the backend. */
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> =
    RdCall(protocol, "askReverseForwardingConfirmation") { it.trim().toBoolean() }

  val openUrlInBrowser: Signal<String> = Signal()
}

private val portForwardingModels = WeakHashMap<IProtocol, PortForwardingModel>()

val IProtocol.portForwardingModel: PortForwardingModel
  get() = synchronized(portForwardingModels) { portForwardingModels.getOrPut(this) { PortForwardingModel(this) } }
