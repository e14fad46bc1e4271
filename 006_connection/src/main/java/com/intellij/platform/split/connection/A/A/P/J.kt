package com.intellij.platform.split.connection.A.A.P

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlin.time.Duration

/** The wires of the connected clients, as a connection implementation keeps them. */
interface J {
  /** The wire of [clientId], if it has one. */
  fun A(clientId: ClientId): ClientWire?

  /** Every client's wire. */
  fun P_6(): Iterable<ClientWire>

  /** The transport of [clientId]'s wire, if it has one. */
  fun P_5(clientId: ClientId): Transport?

  interface ClientWire {
    fun P(): WireHolder
    fun connection(): Connection?
  }

  interface WireHolder {
    fun P(): Wire
  }

  interface Wire {
    val connected: IPropertyView<Boolean>
    /** The wire's transport, once there is one. */
    fun P_8(): Transport?
    /** The wire's state. */
    fun P_9(): IPropertyView<Any>
  }

  interface Transport {
    /** Where the transport's one-way delay is set. */
    fun P_3(): DelaySetter
  }

  fun interface DelaySetter {
    fun P(delay: Duration)
  }

  interface Connection {
    fun bandwidth(): Bandwidth?
  }

  interface Bandwidth {
    /** Bytes read since the counter was last cleared. */
    val readPerSecond: Counter?
  }

  interface Counter {
    fun getAndClear(): Long
  }
}
