package com.intellij.platform.split.connection.A

/** The connection state while connecting. */
enum class a : h { J }
