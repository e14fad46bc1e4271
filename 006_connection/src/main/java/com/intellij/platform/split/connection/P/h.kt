package com.intellij.platform.split.connection.P

import com.intellij.platform.split.connection.A.B.B.t

/** An opened connection: the [transport] whose handshake the peer accepted. */
class h(val transport: t)
