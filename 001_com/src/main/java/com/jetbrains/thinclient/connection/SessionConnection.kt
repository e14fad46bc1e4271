package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.A.B.B.h
import com.intellij.platform.split.connection.A.B.B.t
import com.intellij.platform.split.connection.A.Z
import com.intellij.platform.split.connection.A.a
import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** A session's connection, named [name], for [clientId]: its state follows the transport it runs over. */
class SessionConnection(override val name: String, val clientId: ClientId) : Z {
  private val state = Property<com.intellij.platform.split.connection.A.h>(a.J)

  private val info = object : h {
    override val value: com.intellij.platform.split.connection.A.h get() = state.value
    override fun P(): TransportType = TransportType.TCP
    override fun advise(lifetime: Lifetime, handler: (com.intellij.platform.split.connection.A.h) -> Unit) =
      state.advise(lifetime, handler)
    override fun toString(): String = name
  }

  /** Read through the session's connection, `P()` gives its name or client id instead (see the extension below). */
  @Deprecated("read through Z", level = DeprecationLevel.HIDDEN)
  override fun P(): h = info

  override fun P(transport: t) {
    state.set(a.J)
    transport.P().advise(Lifetime.Eternal) { state.set(it) }
  }
}

/** The connection's name (as [String]) or its client id (as [ClientId]). */
inline fun <reified T> SessionConnection.P(): T = when (T::class) {
  String::class -> name as T
  ClientId::class -> clientId as T
  else -> throw IllegalArgumentException(T::class.java.name)
}
