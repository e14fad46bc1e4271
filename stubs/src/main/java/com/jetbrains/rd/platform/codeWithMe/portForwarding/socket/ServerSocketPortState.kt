// Stand-in for the host's API: the state of the server socket opened for a forwarded port.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

sealed class ServerSocketPortState {
  object NotAssigned : ServerSocketPortState()
  data class Assigned(val port: Int) : ServerSocketPortState()
  data class FailedToAssign(val reason: String) : ServerSocketPortState()
}
