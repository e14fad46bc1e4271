package com.jetbrains.thinclient.session

/** A connection attempt ended with the connection closed. */
class ConnectionClosedEvent

/** A connection attempt failed. */
class ErrorEvent

/** The backend ([ideVersion]) and this client ([clientVersion]) do not match. */
class VersionMismatchEvent(val ideVersion: String, val clientVersion: String)
