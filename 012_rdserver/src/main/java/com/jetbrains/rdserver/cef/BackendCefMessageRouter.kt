/*
 * Routes browser queries that arrive as RdCefQuery objects to registered CefMessageRouterHandler
 * instances and turns their answers into RdCefQueryResponse values. handleQuery offers a query to
 * each handler in list order, and the first handler whose onQuery returns true owns it. The
 * handler's CompletableCefQueryCallback is recorded in pendingQueries, a map shared under its own
 * lock, until the response is awaited. removeHandler and cancelPending walk that map to cancel
 * callbacks that are still waiting. Log and cancel texts come from decryptString, which decodes
 * stored strings on demand.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
  /**
   * Iteration in handleQuery works on a snapshot of this list, so handlers added or removed during
   * a query don't disturb the loop.
   */
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  /**
   * Every read and write of this map is wrapped in synchronized(pendingQueries), because
   * removeHandler, cancelPending and concurrent handleQuery calls all reach it.
   */
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  override fun dispose() {
  }

  /**
   * With first set to true the handler goes to index 0 and is offered queries before older ones:
   * adding A and then B with first set gives [B, A]. Duplicates are accepted, and the result is
   * always true.
   */
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (first) {
      handlers.add(0, handler)
    } else {
      handlers.add(handler)
    }
    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val result = handlers.remove(handler)
    // Pending callbacks are cancelled only when the handler was actually found and removed from
    // the list.
    if (result) {
      synchronized(pendingQueries) {
        val data = pendingQueries[handler]
        for (callback in data) {
          callback.cancel(decryptString(-149157660 + 12434, -149157660 - 1449, 109143858062541L.toInt()))
        }
      }
    }
    return result
  }

  /**
   * A null browser or a null handler matches everything. With a null handler and browser b, every
   * callback belonging to b is cancelled, whichever handler holds it.
   */
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for (entry in pendingQueries.entrySet()) {
        val data = when {
          handler != null ->
            if (handler == entry.key) entry.value else continue
          else ->
            entry.value
        }
        for (callback in data) {
          if (browser == null || browser == callback.browser) {
            callback.cancel(decryptString(768594480 + 15305, -768594480 - 31077, 23587191754823L.toInt()))
          }
        }
      }
    }
  }

  /**
   * Suspends until the owning handler completes its callback. Handlers after the first that
   * accepts the query are never consulted.
   */
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      val key = 109435729022678L.toInt()
      decryptString(37617090 + 38307, 37617090 + 37535, key) + query.persistent +
        decryptString(37617090 + 38304, -37617090 - 58824, key) + query.request
    }
    val frame = query.frame.fromModel()

    for (handler in handlers) {
      // Each handler gets a fresh callback; when the handler declines, its callback is simply
      // dropped.
      val callback = CompletableCefQueryCallback(browser)
      val ok = handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)
      if (!ok)
        continue

      log(browser, query) { decryptString(-2057012580 + 8185, -2057012580 + 9704, 103454934239008L.toInt()) + handler }
      // The callback is registered only after onQuery returns, so a cancelPending call during
      // onQuery cannot see it yet.
      synchronized(pendingQueries) {
        pendingQueries.putValue(handler, callback)
      }

      val response = try {
        callback.await()
      }
      catch (cancellation: CancellationException) {
        handler.onQueryCanceled(browser, frame, query.queryId)
        log(browser, query) { decryptString(9437040 + 39523, -9437040 - 60526, 52853858042981L.toInt()) }
        throw cancellation
      }
      catch (cancellation: OurCancellationException) {
        handler.onQueryCanceled(browser, frame, query.queryId)
        log(browser, query) {
          decryptString(-653646090 + 41475, 653646090 - 50376, 133823244621134L.toInt()) + cancellation.message
        }
        return RdCefQueryFailure(-1, cancellation.message)
      }
      finally {
        // Runs on success, failure and cancellation alike, removing exactly this handler and
        // callback pair so finished queries never linger.
        synchronized(pendingQueries) {
          pendingQueries.remove(handler, callback)
        }
      }
      log(browser, query) { decryptString(99219990 - 2948, -99219990 + 26521, 91572898526010L.toInt()) + response }
      return response
    }

    // Reached only when no handler accepted the query; the failure carries code -1 and a null
    // message.
    log(browser, query) { decryptString(1571791440 + 11459, -1571791440 + 7616, 47105629508282L.toInt()) }
    return RdCefQueryFailure(-1, null)
  }

  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    // The provider lambda runs only after this check, so callers pay for building the message only
    // when debug logging is on.
    if (!LOG.isDebugEnabled) return

    val key = 17133796507836L.toInt()
    LOG.debug(decryptString(-1171896870 - 59598, 1171896870 + 63807, key) + browser.identifier +
              decryptString(-1171896870 - 59597, -1171896870 - 51689, key) + query.queryId +
              decryptString(-1171896870 - 59596, 1171896870 + 54786, key) + messageProvider())
  }

  companion object {
    // BEGIN STRING ENCRYPTION
    private val CHUNK_KEYS = intArrayOf(18, 50, 108, 126, 122, 60, 96)

    private val DECODE_TABLE = intArrayOf(0x92, 0xf1, 0x99, 0x66, 0x44, 0xbc, 0x87, 0x6d,
      0x7e, 0xbd, 0xdd, 0x50, 0xd2, 0x28, 0xc3, 0x40,
      0xb4, 0xc0, 0xd8, 0x97, 0xbf, 0x21, 0xbe, 0xf6,
      0xdc, 0xc1, 0xcf, 0x2d, 0x12, 0x0f, 0x2a, 0x27,
      0x25, 0xe5, 0x70, 0xf8, 0x62, 0x76, 0x77, 0x80,
      0xc9, 0x1c, 0x4f, 0xbb, 0xcc, 0xa1, 0x3d, 0x13,
      0xd5, 0x46, 0x55, 0x69, 0x5d, 0xb2, 0x2e, 0x05,
      0x7d, 0x6e, 0xb3, 0xe9, 0xf0, 0x88, 0x95, 0x81,
      0x3b, 0x15, 0x5f, 0x79, 0xd4, 0x1e, 0x0c, 0xfb,
      0x2f, 0x8b, 0x06, 0xd3, 0x86, 0x48, 0x33, 0xf9,
      0x19, 0x39, 0x63, 0x5e, 0xe6, 0x0a, 0x35, 0xff,
      0x65, 0x59, 0xb9, 0xa0, 0x1b, 0xfc, 0x41, 0xd9,
      0x1d, 0xc8, 0x6a, 0x57, 0x71, 0x07, 0xd6, 0xee,
      0x91, 0xb0, 0xdb, 0x1f, 0x38, 0x08, 0xcd, 0xe4,
      0x03, 0x18, 0x94, 0x8d, 0xd7, 0x61, 0x6f, 0xec,
      0x74, 0x37, 0x68, 0xb8, 0x0d, 0xd0, 0x83, 0xfa,
      0x20, 0xa8, 0x58, 0x09, 0x22, 0x9b, 0xf3, 0x7f,
      0xe1, 0xc4, 0xc7, 0x8f, 0x4b, 0xda, 0x96, 0xce,
      0x6c, 0x72, 0x2c, 0xca, 0x84, 0xc5, 0xba, 0xa4,
      0xa7, 0x67, 0xea, 0x01, 0x3e, 0x7b, 0x34, 0x78,
      0x17, 0x9d, 0xa3, 0xf5, 0xaa, 0x8e, 0xfd, 0x4c,
      0x9f, 0x73, 0x45, 0x53, 0xe2, 0xb5, 0x3f, 0x9c,
      0xae, 0x04, 0x0b, 0xa2, 0x5b, 0x2b, 0x11, 0x56,
      0x49, 0xb6, 0x9e, 0xef, 0x16, 0xa5, 0x52, 0x10,
      0x82, 0x36, 0xab, 0x64, 0x31, 0x5c, 0x29, 0xd1,
      0x1a, 0xfe, 0x54, 0xdf, 0x3a, 0x8c, 0x02, 0x75,
      0x4d, 0xde, 0xb1, 0x30, 0x85, 0x42, 0x93, 0x00,
      0xb7, 0x26, 0x6b, 0xeb, 0x98, 0x60, 0xe0, 0xad,
      0x3c, 0x47, 0xcb, 0x89, 0xed, 0x0e, 0xf4, 0x24,
      0xc2, 0xe3, 0xaf, 0x7c, 0x5a, 0x4a, 0x43, 0xa9,
      0xac, 0x51, 0xc6, 0x23, 0x8a, 0x4e, 0x32, 0x90,
      0xe7, 0xf2, 0x9a, 0x7a, 0xa6, 0xe8, 0x14, 0xf7,
    )

    /**
     * Filled by init with 18 entries; decryptedStrings is a cache of the same size, filled lazily.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Splits the two length-prefixed blobs into chunks and applies the first xor layer to each chunk.
    init {
      val strings = arrayOfNulls<String>(18)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunkLength = 7
      var position = -1
      var key = 118
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor CHUNK_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // The character at the current position gives the length of the next chunk. When the first
        // blob is used up, the loop switches once to the second blob with a new starting length
        // and key.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        if (secondBlob) break
        blob = ""
        blobLength = "".length
        chunkLength = 17
        position = -1
        key = 5
        secondBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(18)
    }

    // Decodes a stored string on first use and caches the result.
    @JvmStatic
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits select the slot, so id and salt must combine to an index below 18.
      val index = (id xor salt xor 0xffff9db8.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = DECODE_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Both keys are bytes of seed xor salt minus a table shift, wrapped into 0..255. For
        // example, mixed 0x1234 with shift 0x40 gives evenKey 0x34 - 0x40 = -12, which becomes
        // 244, and oddKey 0x12 - 0x40 = -46, which becomes 210.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys. After each character its key is
        // rotated right by 3 bits within a byte and xored with the decoded character, so each
        // output depends on earlier characters of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The cache is written without a lock; two threads may decode one slot twice, each storing
        // an equal interned string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
    // END STRING ENCRYPTION
  }
}
