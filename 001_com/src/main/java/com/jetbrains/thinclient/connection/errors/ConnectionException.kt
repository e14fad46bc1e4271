package com.jetbrains.thinclient.connection.errors

/** The connection failed: the other side reported [message]. */
open class ConnectionException(message: String) : Exception(message)
