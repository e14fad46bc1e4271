package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdEndpoint
import com.jetbrains.rd.util.reactive.Property
import java.util.WeakHashMap

/** The client's side of SSH agent forwarding: whether it is [enabled], and the calls the backend makes to the client's agent. */
class SshAgentProxyModel {
  val enabled: Property<Boolean> = Property(false)
  val requestIdentities: RdEndpoint<RequestIdentitiesArg, List<SshAgentIdentity>> = RdEndpoint()
  val signRequest: RdEndpoint<SignRequestArg, SignRequestResult> = RdEndpoint()
}

private val sshAgentProxyModels = WeakHashMap<IProtocol, SshAgentProxyModel>()

/** The protocol's one SSH agent proxy model. */
fun IProtocol.getSshAgentProxyModel(): SshAgentProxyModel =
  synchronized(sshAgentProxyModels) { sshAgentProxyModels.getOrPut(this) { SshAgentProxyModel() } }
