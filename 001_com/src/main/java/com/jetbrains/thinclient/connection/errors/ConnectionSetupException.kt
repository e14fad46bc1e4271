package com.jetbrains.thinclient.connection.errors

/** The connection could not be set up (handshake rejected or unanswered). */
class ConnectionSetupException(message: String) : ConnectionException(message)
