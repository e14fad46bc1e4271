package com.intellij.platform.split.connection

/** The transports a split-mode connection runs over. */
enum class TransportType { TCP, QUIC }
