package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.net.Inet4Address
import java.net.InetSocketAddress

private const val AF_INET: Short = 2
private const val AF_INET6: Short = 10
private const val SOCKADDR_IN_SIZE = 16
private const val SOCKADDR_IN6_SIZE = 28

/** A socket address in the native form quiche takes (Linux sockaddr_in / sockaddr_in6). */
class SockAddrI(val quicheSockAddr: Pointer, private val length: Int) {
  val nativeSize: NativeSize get() = NativeSize(length)

  fun size(): Int = length
}

fun getQuicheSockAddr(address: InetSocketAddress): SockAddrI {
  val ip = address.address.address
  val port = address.port
  val v4 = address.address is Inet4Address
  val length = if (v4) SOCKADDR_IN_SIZE else SOCKADDR_IN6_SIZE
  val memory = Memory(length.toLong()).apply { clear() }
  memory.setShort(0, if (v4) AF_INET else AF_INET6)
  memory.setByte(2, (port shr 8).toByte())
  memory.setByte(3, port.toByte())
  memory.write(if (v4) 4L else 8L, ip, 0, ip.size)
  return SockAddrI(memory, length)
}
