package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.Port
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Path

/** The address (host, port) the host listens on for a client. */
data class UnattendedConnectionDetails(val address: Pair<String, Int>)

/** Keeps whether the host runs unattended and the socket it waits for a client on. */
class UnattendedModeManagerImpl {
  @Volatile var isUnattendedMode: Boolean = false
    private set
  @Volatile private var serverSocket: ServerSocket? = null

  fun setUnattendedMode(value: Boolean) { isUnattendedMode = value }

  /** Starts listening on [port] at [host] (loopback when null). */
  fun initUnattendedMode(host: InetAddress?, port: Port): UnattendedConnectionDetails {
    check(isUnattendedMode) { "not in unattended mode" }
    serverSocket?.close()
    val socket = port.bind(host)
    serverSocket = socket
    return UnattendedConnectionDetails(socket.inetAddress.hostAddress to socket.localPort)
  }

  /** Opens the project in the folder [projectDir]. */
  fun openProject(projectDir: String): Project = ProjectImpl(Path.of(projectDir).fileName?.toString() ?: projectDir, projectDir)

  /** The address a client connects to, once listening. */
  fun remoteDevDirectLink(): String? = serverSocket?.let { "tcp://${it.inetAddress.hostAddress}:${it.localPort}" }

  companion object {
    private val instance = UnattendedModeManagerImpl()
    @JvmStatic fun getInstance(): UnattendedModeManagerImpl = instance

    /** The link file given for a project opened from the command line. */
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("UNATTENDED_HOST_PROJECT_LINK")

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
