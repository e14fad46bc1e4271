// Stand-in for the host's API: the kinds of state a client connection goes through.
package com.jetbrains.rd.platform.codeWithMe.comms.state

enum class ConnectionStateKind { Connecting }
