package com.intellij.platform.split.connection.A

/** The connection state once connected. */
enum class M : h { J }
