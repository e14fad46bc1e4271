package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/** Moves files between the two sides: a sent file's bytes wait under the request's id until it is received. */
class ThinClientFileTransmission {
  private val pending = ConcurrentHashMap<UUID, CompletableFuture<ByteArray>>()

  private fun slot(request: FileTransmissionRequest) = pending.getOrPut(request.uuid) { CompletableFuture() }

  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    CompletableFuture.supplyAsync { slot(request).complete(file.readBytes()); Unit }

  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File?> =
    slot(request).thenApply { bytes ->
      pending.remove(request.uuid)
      File.createTempFile(request.name, null).also { it.writeBytes(bytes) }
    }
}
