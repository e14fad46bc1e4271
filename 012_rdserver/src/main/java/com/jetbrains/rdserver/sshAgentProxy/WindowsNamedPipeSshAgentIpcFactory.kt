package com.jetbrains.rdserver.sshAgentProxy

import java.util.UUID

/** Agent end points as Windows named pipes; the key is the pipe's name. This build has no named-pipe server. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = false

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID()}"

  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("no named-pipe server in this build: $key")
}
