package com.intellij.platform.split.connection.P.B

/** The other side refused the connection: retried only once the address changes. */
class B(message: String?) : P(message)
