package com.intellij.platform.split.connection.P.B

/** A connection attempt failed for a reason that retrying the same address does not mend. */
open class P(message: String?) : Exception(message)
