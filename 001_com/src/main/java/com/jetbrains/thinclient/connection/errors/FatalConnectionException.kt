package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.P.B.P

/** The connection failed for good: retried only once the address changes. */
class FatalConnectionException(message: String?) : P(message)
