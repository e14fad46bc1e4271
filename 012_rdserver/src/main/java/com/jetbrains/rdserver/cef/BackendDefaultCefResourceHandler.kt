/*
 * Serves embedded-browser resource requests by repeating each request over a standard Java URL
 * connection and streaming the reply back. processRequest opens the connection, copies headers,
 * method and any body, then signals the callback; getResponseHeaders copies status, headers, MIME
 * type and length from that connection; readResponse pulls the body in chunks until the stream
 * ends. The single connection field is shared by all these calls, so processRequest must run
 * first. Debug messages come from a companion table of stored strings that are unpacked and
 * decoded on demand.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class BackendDefaultCefResourceHandler : CefResourceHandler {

  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      // The lateinit field is assigned first, so cancel can close it even if a later step fails.
      connection = URL(request.url).openConnection()

      val headers = hashMapOf<String, String>()
      request.getHeaderMap(headers)
      // Request properties must be set before getOutputStream below connects, since a connected
      // URLConnection rejects them.
      headers.forEach { (key, value) ->
        connection.setRequestProperty(key, value)
      }

      connection.run {
        if (this is HttpURLConnection) {
          // Redirects are not followed here, so the browser gets the redirect response itself.
          instanceFollowRedirects = false
          requestMethod = request.method
          request.postData.asByteArray()?.let { bytes ->
            doOutput = true
            connection.getOutputStream().buffered().use { stream -> stream.write(bytes) }
          }
        }
      }
    }
    catch (e: IOException) {
      LOG.debug(decode(557440710 - 31815, 557440710 - 38390, 52480762774481L.toInt()) + request.url, e)
      return false
    }

    // Continue tells the browser that headers are ready, which leads it to call
    // getResponseHeaders.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    connection.headerFields.forEach { key, value ->
      if (key != null) response.setHeaderByName(key, value.joinToString(), true)
    }

    (connection as? HttpURLConnection)?.run {
      // A failed response code is reported as -1, and non-HTTP connections such as file URLs get
      // 200.
      response.status = try {
        responseCode
      } catch (e: IOException) {
        LOG.debug(decode(-899533410 + 552, 899533410 + 3914, 126717815576165L.toInt()), e)
        -1
      }
    } ?: response.setStatus(200)

    connection.getContentType()?.let {
      // Parameters are dropped, e.g. "text/html; charset=utf-8" becomes "text/html".
      response.setMimeType(it.substringBefore(';'))
    } ?: response.setMimeType(null)

    // contentLength is -1 when the length is unknown.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val readBytes = try {
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    } catch (e: IOException) {
      LOG.debug(decode(-1971423870 - 57229, 1971423870 + 32161, 111362235561037L.toInt()), e)
      -1
    }

    // read returns -1 at end of stream or after an error, and returning false ends the transfer.
    if (readBytes > 0) {
      bytesRead.set(readBytes)
      return true
    }

    return false
  }

  override fun cancel() {
    // cancel may run before processRequest assigned the connection.
    if (!::connection.isInitialized) return
    try {
      connection.getInputStream().close()
    } catch (ignored: IOException) {}
  }

  private companion object {
    // Per-position masks applied while unpacking the string table
    private val UNPACK_MASKS = intArrayOf(88, 115, 102, 123, 125, 8, 84)

    // Offset subtracted from the per-call key, selected by the first character of an entry
    private val KEY_OFFSETS = intArrayOf(
      171, 163, 154, 43, 176, 94, 138, 107, 217, 157, 125, 14, 140, 37, 190, 209,
      123, 31, 169, 110, 189, 195, 173, 166, 95, 16, 249, 174, 178, 68, 89, 252,
      0, 51, 206, 15, 145, 146, 137, 56, 134, 92, 148, 228, 192, 218, 142, 222,
      158, 239, 78, 83, 96, 22, 104, 220, 69, 42, 75, 24, 70, 118, 201, 102,
      101, 40, 103, 2, 238, 121, 135, 126, 124, 29, 208, 13, 106, 64, 164, 233,
      127, 194, 131, 100, 4, 25, 254, 255, 47, 247, 168, 44, 79, 133, 53, 243,
      130, 188, 6, 1, 117, 87, 191, 185, 147, 112, 73, 12, 36, 162, 248, 159,
      98, 197, 28, 167, 136, 181, 33, 203, 170, 57, 223, 86, 175, 216, 17, 120,
      97, 215, 235, 19, 39, 212, 161, 172, 48, 229, 156, 119, 76, 245, 21, 67,
      230, 246, 232, 184, 54, 251, 116, 122, 81, 18, 179, 108, 241, 207, 38, 204,
      210, 213, 41, 82, 109, 234, 165, 240, 214, 62, 227, 160, 32, 23, 34, 231,
      3, 149, 9, 144, 46, 225, 66, 151, 221, 10, 49, 88, 26, 93, 242, 224,
      205, 11, 202, 132, 74, 129, 61, 85, 155, 20, 198, 219, 30, 84, 200, 250,
      244, 63, 180, 193, 7, 35, 105, 55, 58, 150, 236, 237, 65, 152, 77, 27,
      113, 115, 72, 99, 114, 128, 59, 211, 91, 50, 80, 8, 182, 52, 141, 90,
      226, 199, 71, 196, 187, 186, 253, 143, 183, 45, 5, 177, 111, 60, 139, 153
    )

    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(17).also { table ->
      val count = unpackInto(table, 0, "", 7, 83)
      unpackInto(table, count, "", 8, 19)
    }

    // Lazily filled cache of decoded entries
    private val decodedStrings = arrayOfNulls<String>(17)

    // Splits a packed string of length-prefixed chunks into the table, starting at the given slot
    private fun unpackInto(table: Array<String?>, start: Int, packed: String, firstLength: Int, key: Int): Int {
      // Each chunk is XORed per character with key xor UNPACK_MASKS[j % 7] and interned; the
      // character after a chunk gives the next chunk's length.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor UNPACK_MASKS[j % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return count
        length = packed[pos].code
        pos++
      }
    }

    private fun decode(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined id and key pick the table slot, and a cached result
      // returns at once.
      val index = (id xor key xor 0x61a8) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Two byte keys come from the low and high bytes of seed xor key, less an offset chosen by
      // the first character; negatives wrap, e.g. 10 - 30 = -20 becomes 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each key rotates right by 3 within a byte and mixes in the decoded character, so every
          // character depends on those before it; for example 1 rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }

}
