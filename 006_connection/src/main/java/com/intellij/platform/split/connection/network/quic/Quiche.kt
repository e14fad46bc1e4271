package com.intellij.platform.split.connection.network.quic

import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.nio.ByteBuffer

/** The functions of the native quiche library the transport calls. */
@Suppress("FunctionName")
interface QuicheLibrary : Library {
  fun quiche_config_new(version: Int): Pointer
  fun quiche_config_set_max_idle_timeout(config: Pointer, millis: Long)
  fun quiche_config_set_initial_max_data(config: Pointer, bytes: Long)
  fun quiche_config_set_initial_max_stream_data_bidi_local(config: Pointer, bytes: Long)
  fun quiche_config_set_initial_max_stream_data_bidi_remote(config: Pointer, bytes: Long)
  fun quiche_config_set_initial_max_streams_bidi(config: Pointer, streams: Long)
  fun quiche_config_set_application_protos(config: Pointer, protos: ByteArray, length: NativeSize): Int

  fun quiche_connect(serverName: String, scid: ByteArray, scidLength: NativeSize, local: Pointer, localLength: NativeSize,
                     peer: Pointer, peerLength: NativeSize, config: Pointer): PointerByReference
  fun quiche_conn_timeout_as_millis(connection: PointerByReference): Long
  fun quiche_conn_timeout_as_nanos(connection: PointerByReference): Long
  fun quiche_conn_recv(connection: PointerByReference, buffer: ByteBuffer, length: NativeSize, info: quiche_recv_info): Long
  fun quiche_conn_send(connection: PointerByReference, buffer: ByteBuffer, length: NativeSize, info: quiche_send_info): Long
  fun quiche_conn_on_timeout(connection: PointerByReference)
  fun quiche_conn_is_established(connection: PointerByReference): Byte
  fun quiche_conn_is_in_early_data(connection: PointerByReference): Byte
  fun quiche_conn_is_closed(connection: PointerByReference): Byte
  fun quiche_conn_readable(connection: PointerByReference): PointerByReference
  fun quiche_stream_iter_next(iterator: PointerByReference, streamId: LongByReference): Byte
  fun quiche_stream_iter_free(iterator: PointerByReference)
  fun quiche_conn_stream_recv(connection: PointerByReference, streamId: Long, buffer: ByteBuffer, length: NativeSize, fin: ByteBuffer): Long
  fun quiche_conn_stream_send(connection: PointerByReference, streamId: Long, buffer: ByteArray, length: NativeSize, fin: Byte): Long
  fun quiche_conn_close(connection: PointerByReference, app: Byte, error: Long, reason: Pointer?, reasonLength: NativeSize): Int
  fun quiche_conn_free(connection: PointerByReference)
}

object Quiche {
  /** The native library, loaded on first use. */
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

/** Conversions between Kotlin values and quiche's C types, and quiche's error codes. */
object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  private val errorNames = listOf(
    "DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
    "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL", "STREAM_LIMIT",
    "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET",
  )

  fun toNativeSize(size: Int): NativeSize = NativeSize(size)

  fun toBoolean(value: Byte): Boolean = value.toInt() != 0

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(result: Long): Boolean = result == QUICHE_ERR_DONE

  /** The name of quiche error [code] (a negative result). */
  fun getQuicheErrorName(code: Int): String = errorNames.getOrNull(-code - 1) ?: "error $code"

  /** Throws when [result] is a quiche error; [what] tells which call gave it. */
  fun assertQuicheError(what: String, result: Long) {
    if (result < 0) throw java.io.IOException("$what: ${getQuicheErrorName(result.toInt())}")
  }
}

/** A quiche configuration for a client transport. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUIC_VERSION_1)

  /** Idle timeout as given; flow-control limits large enough for a few bidirectional streams. */
  fun setCommonSensibleOptions(idleTimeout: java.time.Duration) {
    val library = Quiche.library
    library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    library.quiche_config_set_initial_max_data(pointer, MAX_DATA)
    library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, MAX_STREAM_DATA)
    library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, MAX_STREAM_DATA)
    library.quiche_config_set_initial_max_streams_bidi(pointer, MAX_STREAMS)
  }

  /** The application protocols offered, in quiche's wire form (each name after its length byte). */
  fun setSupportedProtocols(protocols: Array<String>) {
    val wire = protocols.flatMap { name -> name.toByteArray().let { listOf(it.size.toByte()) + it.toList() } }.toByteArray()
    QuicheCommon.assertQuicheError("application protocols", Quiche.library.quiche_config_set_application_protos(pointer, wire, NativeSize(wire.size)).toLong())
  }

  private companion object {
    const val QUIC_VERSION_1 = 1
    const val MAX_DATA = 16L * 1024 * 1024
    const val MAX_STREAM_DATA = 4L * 1024 * 1024
    const val MAX_STREAMS = 16L
  }
}
