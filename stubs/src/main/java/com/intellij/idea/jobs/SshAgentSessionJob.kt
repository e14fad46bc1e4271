// Stand-in for the host's API: the host's part of a client session with SSH agent forwarding (sets the session up, then the
// backend asks the client's agent for its identities).
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.getSshAgentProxyModel
import com.jetbrains.rd.framework.UnconnectedProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.sshAgentProxy.SshAgentProxyEndPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** `job ssh-agent-session`: prints the identities the client's agent gives the backend (none unless forwarding is allowed). */
class SshAgentSessionJob : HostJob {
  override val name = "ssh-agent-session"

  override fun run(args: List<String>) {
    val lifetime = LifetimeDefinition()
    try {
      val session = ClientAppSession(UnconnectedProtocol("ssh-agent-session"))
      SshAgentProxyEndPoint(CoroutineScope(Dispatchers.Default)).appSessionInitialized(lifetime, session)
      val model = session.protocol.getSshAgentProxyModel()
      println("enabled: ${model.enabled.value}")
      val identities = model.requestIdentities.handle(lifetime, RequestIdentitiesArg(null)).await(60_000)
      println("identities: ${identities.size}")
    }
    finally {
      lifetime.terminate()
    }
  }
}
