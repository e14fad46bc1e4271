package com.intellij.platform.split.connection.A

/** A connection state: failed with [error]. */
class X(val error: Throwable)
