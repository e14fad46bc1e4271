package com.intellij.platform.split.connection.A

/** The connection state after a failure: failed with [error]. */
class X(val error: Throwable) : h
