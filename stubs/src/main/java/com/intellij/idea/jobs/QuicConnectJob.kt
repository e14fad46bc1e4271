// Stand-in for the host's API: the host opening a QUIC client transport to a peer over a local UDP socket.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicClientStreamTransport
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** `job quic-connect HOST PORT`: a QUIC client transport to HOST:PORT; prints its state after a second. */
class QuicConnectJob : HostJob {
  override val name = "quic-connect"

  /** A UDP socket whose reader thread hands each datagram to the handlers of its sender, or else to the others. */
  private class UdpSocket(private val socket: DatagramSocket) : IDatagramSocketWrapper {
    private val byAddress = CopyOnWriteArrayList<Pair<InetSocketAddress, (ByteArray) -> Unit>>()
    private val remaining = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

    init {
      thread(isDaemon = true, name = "udp reader") {
        val buffer = ByteArray(65536)
        while (!socket.isClosed) {
          val packet = DatagramPacket(buffer, buffer.size)
          runCatching { socket.receive(packet) }.onFailure { return@thread }
          val from = packet.socketAddress as InetSocketAddress
          val bytes = packet.data.copyOf(packet.length)
          val own = byAddress.filter { it.first == from }
          if (own.isNotEmpty()) own.forEach { it.second(bytes) } else remaining.forEach { it(from, bytes) }
        }
      }
    }

    override val localAddress: InetSocketAddress? get() = socket.localSocketAddress as InetSocketAddress?
    override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
      val entry = address to handler
      byAddress.add(entry)
      lifetime.onTermination { byAddress.remove(entry) }
    }
    override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
      remaining.add(handler)
      lifetime.onTermination { remaining.remove(handler) }
    }
    override fun send(bytes: ByteArray, address: InetSocketAddress) = socket.send(DatagramPacket(bytes, bytes.size, address))
  }

  override fun run(args: List<String>) {
    val peer = InetSocketAddress(args.getOrNull(0) ?: "127.0.0.1", args.getOrNull(1)?.toInt() ?: 4433)
    val lifetime = LifetimeDefinition()
    DatagramSocket(InetSocketAddress("127.0.0.1", 0)).use { socket ->
      val transport = QuicClientStreamTransport(lifetime, UdpSocket(socket), peer, peer.hostString, Duration.ofSeconds(5))
      Thread.sleep(1000)
      println("${transport.name}: ${transport.connected.value}")
      lifetime.terminate()
    }
  }
}
