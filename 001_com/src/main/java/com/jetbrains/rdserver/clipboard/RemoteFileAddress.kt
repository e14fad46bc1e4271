package com.jetbrains.rdserver.clipboard

/** A file on the client's machine, by absolute path, as the backend is told of it. */
data class RemoteFileAddress(val path: String)

fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(this)
