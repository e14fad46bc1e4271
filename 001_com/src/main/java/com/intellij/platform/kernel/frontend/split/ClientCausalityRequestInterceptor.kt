/*
 * Attaches causality metadata to outgoing RPC calls and enforces it on results.
 * interceptCallRequest first adds the caller's compressed client clock from the bound database,
 * then the frontend session's last queued request id, each under a meta key obtained from decode.
 * interceptCallResult reads a clock back from result meta and suspends on it, turning a clock
 * timeout into RpcCausalityTimeout. Meta keys and log text come from decode, which reverses an XOR
 * scheme over the encoded table and caches each string in decoded.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.clientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage.CallRequest
import fleet.rpc.core.RpcMessage.CallResult
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

object ClientCausalityRequestInterceptor: RpcInterceptor {

  /**
   * Clock metadata is added before patch-engine data; each step returns the request unchanged when
   * its source is absent, so either, both or neither entry may be present.
   */
  override suspend fun interceptCallRequest(request: CallRequest): CallRequest {
    return withClock(request).withPatchEngine()
  }

  /**
   * Returns the request untouched in three cases: causality disabled in the coroutine context, no
   * DbContext bound, or a database without a client clock.
   */
  private suspend fun withClock(request: CallRequest): CallRequest {
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      // causality is disabled for this call
      return request
    }
    if (!DbContext.isBound()) {
      return request
    }
    val clientClock = db().clientClock ?: return request
    val clock = clientClock.compressed()

    // The clock is encoded with the nullable serializer and merged into meta with map plus, so an
    // existing entry under the same key is replaced.
    return request.copy(
      meta = request.meta + (decode(-1983804557, -1983780022, 92747507575523L.toInt()) to
        Json.Default.encodeToJsonElement(clockSerializer, clock))
    )
  }

  /**
   * Attaches the id of the last request queued by the frontend session, if there is one.
   */
  private fun CallRequest.withPatchEngine(): CallRequest {
    val session = ApplicationManager.getApplication().getFrontendSessionOrNull() ?: return this
    if (session.isDisposed) {
      return this
    }
    val executor = FrontendAsyncRequestExecutor.getInstance(session)
    val lastQueuedRequest = executor.lastQueuedRequest
    // -1L marks that the executor has queued nothing, so no synchronization data is sent.
    if (lastQueuedRequest == -1L) return this

    val patchEngineSynchronizationData = PatchEngineSynchronizationData(lastQueuedRequest)

    return this.copy(
      meta = this.meta + (decode(661132808, -661138685, 51199643989914L.toInt()) to
        Json.encodeToJsonElement(patchEngineSerializer, patchEngineSynchronizationData))
    )
  }

  /**
   * Builds the ten-slot string table at class init: each blob is split into segments where every
   * segment after the first is prefixed by one char holding its length, and each segment is
   * unmasked and interned into consecutive slots.
   */
  private val encoded: Array<String?> = arrayOfNulls<String>(10).apply {
    val segmentKey = intArrayOf(85, 43, 8, 110, 78, 98, 122)
    var count = 0
    // each blob holds length-prefixed segments; the first segment's length is given separately
    for ((blob, firstLength, salt) in listOf(Triple("", 47, 4), Triple("", 39, 51))) {
      var length = firstLength
      var start = 0
      while (true) {
        val chars = blob.substring(start, start + length).toCharArray()
        var i = 0
        do {
          // Each char is XORed with the blob's salt combined with a seven-int key cycled by
          // position within the segment, so positions i and i+7 share a mask.
          chars[i] = (chars[i].code xor (salt xor segmentKey[i % 7])).toChar()
          i++
        } while (i < chars.size)
        set(count++, String(chars).intern())
        start += length
        if (start >= blob.length) break
        // The char after a segment is read as the next segment's length and skipped; the loop
        // stops once start reaches the blob's end.
        length = blob[start].code
        start++
      }
    }
  }
  /**
   * Lazily filled cache parallel to encoded; a slot stays null until decode first asks for it.
   */
  private val decoded = arrayOfNulls<String>(10)

  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)
  /**
   * Nullable serializers let a null clock or payload be encoded and decoded as JSON null.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  /**
   * Exceptions other than TimedOutWaitingForClockException propagate unchanged; a missing clock
   * entry or a decoded null skips waiting entirely.
   */
  override suspend fun interceptCallResult(displayName: String, result: CallResult) {
    val key = 130767363697380L.toInt()
    try {
      val clock = result.meta[decode(1505577841, 1505590808, key)]?.let {
        Json.decodeFromJsonElement(clockSerializer, it)
      }
      if (clock != null) {
        if (log.isTraceEnabled) {
          log.trace("${decode(1505577840, -1505559859, key)}${coroutineContext[Transactor]}${decode(1505577843, 1505571147, key)}$clock")
        }
        // Suspends result handling on the returned clock; the trace message above is only
        // assembled when trace logging is on.
        clock.await()
      }
    }
    catch (e: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) {
        log.warn(e, displayName + decode(1505577842, -1505560172, key))
      }
      // The warning names the call via displayName, and the original exception is kept as the
      // cause of the rethrown RpcCausalityTimeout.
      throw RpcCausalityTimeout(decode(1505577853, 1505575595, key), e)
    }
  }

  /**
   * 256-entry lookup indexed by the low byte of a string's first char, so every byte value has an
   * entry; decode uses the looked-up value to offset both starting keys.
   */
  private val keyTable = intArrayOf(
    52, 206, 27, 225, 250, 58, 210, 122, 103, 30,
    45, 25, 10, 194, 126, 150, 176, 86, 17, 175,
    94, 96, 171, 243, 141, 127, 130, 145, 108, 186,
    230, 33, 62, 35, 184, 155, 115, 190, 238, 37,
    170, 113, 134, 13, 1, 143, 98, 79, 239, 74,
    149, 95, 22, 6, 116, 60, 15, 61, 51, 169,
    56, 192, 152, 147, 156, 32, 14, 241, 195, 201,
    11, 9, 135, 142, 85, 2, 172, 4, 136, 71,
    55, 29, 251, 234, 153, 224, 242, 8, 198, 229,
    44, 128, 34, 246, 140, 185, 97, 177, 207, 162,
    121, 208, 182, 23, 57, 129, 138, 244, 215, 47,
    161, 120, 118, 106, 18, 204, 247, 151, 87, 65,
    109, 20, 112, 46, 12, 214, 42, 107, 205, 193,
    157, 189, 168, 117, 144, 82, 114, 50, 73, 240,
    93, 188, 81, 187, 105, 70, 160, 91, 64, 218,
    99, 181, 232, 137, 76, 78, 40, 31, 72, 124,
    154, 233, 75, 28, 63, 252, 227, 111, 49, 123,
    183, 148, 88, 211, 84, 3, 24, 163, 7, 90,
    223, 5, 222, 237, 100, 202, 139, 158, 191, 165,
    213, 248, 77, 197, 236, 125, 196, 83, 167, 41,
    38, 36, 164, 174, 219, 203, 66, 92, 43, 110,
    254, 173, 53, 59, 253, 89, 249, 178, 21, 68,
    146, 228, 209, 179, 19, 133, 226, 69, 67, 119,
    131, 221, 16, 101, 166, 0, 26, 199, 231, 220,
    159, 39, 132, 180, 104, 216, 245, 200, 217, 102,
    212, 54, 48, 235, 255, 80
  )

  // Decrypts an entry of the encrypted string table once and caches the result.
  private fun decode(id: Int, seed: Int, key: Int): String {
    // The slot comes from id, key and a fixed mask XORed together and cut to 16 bits; it is used
    // directly, so callers must pass values that land within the ten slots.
    val index = (id xor key xor 0xffffa191.toInt()) and 0xffff
    if (decoded[index] == null) {
      val chars = encoded[index]!!.toCharArray()
      val shift = keyTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed xor key seeds even positions and the next byte seeds odd ones, each
      // lowered by shift and wrapped into 0..255; e.g. low byte 10 with shift 52 gives -42, then
      // 214.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The running key is rotated right by three within eight bits and mixed with the char
          // just produced, so each output depends on all earlier chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning and caching mean later calls for the same slot return the stored string without
      // redoing the work.
      decoded[index] = String(chars).intern()
    }
    return decoded[index]!!
  }
}
