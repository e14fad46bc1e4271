package com.jetbrains.thinclient.connection

/** Whether the connection has ended. */
enum class TerminationState { NOT_TERMINATED, TERMINATED }
