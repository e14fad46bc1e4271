package com.jetbrains.rdserver.unattendedHost.connection

import com.jetbrains.rdserver.ports.Port
import java.net.InetAddress
import java.net.ServerSocket

/** Keeps whether the host runs unattended and the socket it waits for a client on. */
class UnattendedModeManagerImpl {
  @Volatile var isUnattendedMode: Boolean = false
    private set
  @Volatile private var serverSocket: ServerSocket? = null

  fun setUnattendedMode(value: Boolean) { isUnattendedMode = value }

  /** Starts listening on [port] at [host] (loopback when null). */
  fun initUnattendedMode(host: InetAddress?, port: Port) {
    check(isUnattendedMode) { "not in unattended mode" }
    serverSocket?.close()
    serverSocket = port.bind(host)
  }

  /** The address a client connects to, once listening. */
  fun remoteDevDirectLink(): String? = serverSocket?.let { "tcp://${it.inetAddress.hostAddress}:${it.localPort}" }

  companion object {
    private val instance = UnattendedModeManagerImpl()
    @JvmStatic fun getInstance(): UnattendedModeManagerImpl = instance

    /** Whether all projects opened by the host are trusted (system property `unattended.trust.all.projects`). */
    val shouldTrustAllProjects: Boolean get() = toBooleanWithNumerics(System.getProperty("unattended.trust.all.projects")) == true

    /** "true"/"1" is true, "false"/"0" is false, anything else (or null) is null. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}
