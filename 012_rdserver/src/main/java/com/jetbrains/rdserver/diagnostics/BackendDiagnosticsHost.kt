package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import kotlinx.coroutines.future.await
import java.io.File
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/** Asks the client of one session for its logs. */
class BackendDiagnosticsHost(session: ClientAppSession) {
  /** The client answers `NAME UUID` for the log archive it sends, or an empty line if it has none. */
  private val getLogCall = RdCall<Unit, FileTransmissionRequest?>(session.protocol, "getLog") { answer ->
    answer.trim().takeIf { it.isNotEmpty() }?.let {
      FileTransmissionRequest(it.substringBeforeLast(' '), UUID.fromString(it.substringAfterLast(' ')))
    }
  }

  /** The transmission under which the client sends its log archive; null if it sends none. */
  suspend fun getLog(): FileTransmissionRequest? = getLogCall.startSuspending(Unit)

  companion object {
    private val hosts: MutableMap<ClientAppSession, BackendDiagnosticsHost> = Collections.synchronizedMap(WeakHashMap())

    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost =
      synchronized(hosts) { hosts.getOrPut(session) { BackendDiagnosticsHost(session) } }
  }
}

/** Moves files between the backend and the client of one session under transmission requests. */
class BackendFileTransmissionHost {
  private val pending = ConcurrentHashMap<UUID, CompletableFuture<ByteArray>>()

  private fun slot(request: FileTransmissionRequest) = pending.computeIfAbsent(request.uuid) { CompletableFuture() }

  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    CompletableFuture.supplyAsync { slot(request).complete(file.readBytes()); Unit }

  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File> =
    slot(request).thenApply { bytes ->
      pending.remove(request.uuid)
      File.createTempFile(request.name.padEnd(3, '_'), null).also { it.writeBytes(bytes) }
    }
}

private val transmissionHosts: MutableMap<ClientAppSession, BackendFileTransmissionHost> = Collections.synchronizedMap(WeakHashMap())

fun ClientAppSession.getOrCreateTransmissionServiceHost(): BackendFileTransmissionHost =
  synchronized(transmissionHosts) { transmissionHosts.getOrPut(this) { BackendFileTransmissionHost() } }

/** Receives the log archive the client of [appSession] sends under [request]. */
internal suspend fun getLogsFromClientStep(request: FileTransmissionRequest, clientDescription: String, appSession: ClientAppSession): File =
  try {
    appSession.getOrCreateTransmissionServiceHost().receiveFileAsync(request).await()
  }
  catch (e: Exception) {
    throw LogTransmissionException("$clientDescription: ${e.message}")
  }
