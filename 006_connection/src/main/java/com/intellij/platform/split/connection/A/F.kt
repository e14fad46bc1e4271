package com.intellij.platform.split.connection.A

/** The connection state once closed. */
enum class F : h { J }
