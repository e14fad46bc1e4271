package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket shared by transports: each listens to the packets of its peer, or to the ones no one else takes. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  /** Calls [handler] with each datagram from [address] while [lifetime] is alive. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  /** Calls [handler] with each datagram that no address-specific handler took, while [lifetime] is alive. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)

  fun send(bytes: ByteArray, address: InetSocketAddress)
}
