package com.jetbrains.thinclient.connection

import kotlin.time.Duration

/** How long a handshake waits for the peer's answer. */
class HandshakeOptions(val timeout: Duration)
