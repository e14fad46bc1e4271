package com.intellij.platform.split.connection.A

/** A wire state: [J] is the state shown while a client has no wire. */
enum class a { J }
