/*
 * Serves one CEF resource request by forwarding it through the rd model and streaming the answer
 * back to CEF in chunks. processRequest starts the remote resourceRequest task, and on success it
 * stores the response model and tells CEF to continue. CEF then calls getResponseHeaders once and
 * readResponse repeatedly. readResponse hands out bytes from a shared ByteBuffer and, when that
 * buffer is empty, asks the model for the next chunk and waits for it asynchronously. The pending
 * tasks are bound to one LifetimeDefinition, which cancel terminates.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

/**
 * An instance holds the state of one request, identified by browserId and requestId. Its callbacks
 * run on callbackScheduler, and the buffer, eof flag and response model are shared between those
 * callbacks and CEF's calls.
 */
class FrontendCefResourceHandler(
    private val browserId: Int,
    private val model: RdCefBrowser,
    private val frame: RdCefFrame?,
    private val requestId: Long,
    private val callbackScheduler: IScheduler,
) : CefResourceHandler {
    /**
     * Every rd task started here is advised on this lifetime, so terminating it in cancel stops
     * pending results from reaching CEF callbacks.
     */
    private val lifetime = LifetimeDefinition()

    /**
     * Assigned only in the success branch of processRequest. getResponseHeaders and readResponse
     * read it, so they must not run before that callback has continued, or an
     * UninitializedPropertyAccessException follows.
     */
    private lateinit var responseModel: RdCefResponse

    /**
     * Reads a registry value in KiB with default 16, minimum 1 and maximum 1024, then scales it to
     * bytes. For example, the default gives 16 * 1024 = 16384 bytes per chunk.
     */
    private val packetSize = Registry.intValue(
        decodeString(1327603920, -1327613975, 53367936001657L.toInt()),
        16, 1, 1024,
    ) * 1024
    /**
     * Flipping the empty buffer sets its limit to 0, so the first readResponse sees no remaining
     * bytes and fetches a chunk instead of returning zeroes.
     */
    private val buffer: ByteBuffer = ByteBuffer.allocate(packetSize).also {
        it.flip()
    }

    /**
     * Becomes true once a chunk arrives that did not fill the buffer; after that buffer is
     * drained, readResponse reports the end of the response.
     */
    private var eof = false

    /**
     * Returns true at once; the decision to continue or cancel comes later through callback, when
     * the remote task completes.
     */
    override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
        log {
            decodeString(-1817400586, 1817408529, 42887065840717L.toInt()) + request
        }
        // Converts the CEF request into its model form and attaches the frame, which may be null.
        val request = RdCefResourceRequest(
            request.toModel(),
            frame,
        )
        // The result is delivered on callbackScheduler and dropped if lifetime has been terminated
        // first.
        model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, request) {
            when (it) {
                is RdTaskResult.Success -> {
                    responseModel = it.value
                    log { decodeString(-753759751, 753733561, 98733461933888L.toInt()) + responseModel.printToString() }
                    // A negative status counts as failure and aborts the request; for example -1
                    // cancels, while 200 continues to the header stage.
                    if (responseModel.status < 0) {
                        callback.cancel()
                    } else {
                        callback.Continue()
                    }
                }

                is RdTaskResult.Cancelled -> {
                    log { decodeString(744111393, -744117796, 41123567745945L.toInt()) }
                    callback.cancel()
                }

                is RdTaskResult.Fault -> {
                    log { decodeString(-1199164633, -1199168144, 62188030637464L.toInt()) }
                    callback.cancel()
                }
            }
        }
        return true
    }

    override fun getResponseHeaders(
        response: CefResponse,
        responseLengthRef: IntRef,
        redirectUrlRef: StringRef,
    ) {
        log { decodeString(228369186, 228382703, 117286738535836L.toInt()) }
        // Copies every response field from the stored model, so this must run after the successful
        // task result.
        response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
        response.status = responseModel.status
        response.statusText = responseModel.statusText
        response.mimeType = responseModel.mimeType
        // associate keeps the last value when several headers share a name, so duplicate headers
        // collapse to one entry.
        response.setHeaderMap(responseModel.headers.associate { it.name to it.value })
        responseLengthRef.set(responseModel.length)
        redirectUrlRef.set(responseModel.redirectUrl)
    }

    override fun readResponse(
        dataOut: ByteArray,
        bytesToRead: Int,
        bytesRead: IntRef,
        callback: CefCallback,
    ): Boolean {
        // Bytes between position and limit that were fetched earlier but not yet handed to CEF.
        val remaining = buffer.remaining()
        if (remaining > 0) {
            // With bytesToRead 4096 and 16384 remaining, 4096 bytes are copied now, the position
            // advances and 12288 stay for later calls.
            val count = minOf(bytesToRead, remaining)
            buffer[dataOut, 0, count]
            bytesRead.set(count)
            log { decodeString(-234947782, -234974186, 8585874603399L.toInt()) + "$count" + decodeString(-234947781, -234957002, 8585874603399L.toInt()) }
            return true
        }
        else {
            // With no buffered bytes, the read reports 0 bytes. It either ends the stream or waits
            // for the next chunk.
            bytesRead.set(0)
            if (eof) {
                // The last chunk has already been read
                log { decodeString(1313863734, -1313852165, 61335114120837L.toInt()) }
                // Returning false with 0 bytes read tells CEF the response is complete.
                return false
            }
            // Resets position to 0 and limit to capacity so the incoming chunk can be written from
            // the start.
            buffer.clear()
            log { decodeString(377957841, -377975505, 107476883647331L.toInt()) }
            // Asks for at most the buffer capacity, so a conforming chunk always fits. Returning
            // true below with 0 bytes read leaves CEF waiting for callback.
            responseModel.nextDataChunk.startAndAdviseOn(
                lifetime,
                callbackScheduler,
                buffer.capacity(),
            ) {
                when (it) {
                    is RdTaskResult.Success -> {
                        buffer.put(it.value)
                        // Space left after writing means the chunk was short. A 5000-byte chunk
                        // into 16384 bytes leaves 11384, so eof becomes true. A full 16384-byte
                        // chunk keeps eof false, which leads to one more fetch.
                        eof = buffer.hasRemaining()
                        // Switches the buffer to reading: limit becomes the bytes just written and
                        // position returns to 0.
                        buffer.flip()
                        log { decodeString(174527571, -174546467, 47605242958563L.toInt()) + eof + "" }
                        // CEF calls readResponse again, which now finds remaining bytes and copies
                        // them out.
                        callback.Continue()
                    }

                    is RdTaskResult.Cancelled -> {
                        log { decodeString(320892567, 320885528, 120447741978656L.toInt()) }
                        callback.cancel()
                    }

                    is RdTaskResult.Fault -> {
                        log { decodeString(1702453455, -1702445627, 25506108335737L.toInt()) }
                        callback.cancel()
                    }
                }
            }
        }
        return true
    }

    /**
     * Terminating the lifetime ends the advice on any pending resourceRequest or nextDataChunk
     * task, so their results no longer touch the CEF callbacks.
     */
    override fun cancel() {
        log { decodeString(1522575545, -1522582392, 41762739400204L.toInt()) }
        lifetime.terminate()
    }

    /**
     * The message lambda runs only when debug logging is on, so building the string costs nothing
     * otherwise. Each message is prefixed with browserId and requestId.
     */
    private fun log(messageProvider: () -> String) {
        if (LOG.isDebugEnabled) {
            val message = messageProvider()
            LOG.debug(decodeString(1308941447, -1308944789, 71853493934625L.toInt()) + browserId + decodeString(1308941444, -1308933765, 71853493934625L.toInt()) + requestId + decodeString(1308941445, -1308944586, 71853493934625L.toInt()) + message)
        }
    }

    companion object {
        private val stringTable: Array<String> = decodeTable()
        /**
         * Holds 31 slots, filled lazily by decodeString so that each entry is turned into a string
         * at most once.
         */
        private val stringCache: Array<String?> = arrayOfNulls<String>(31)

        // Splits the packed data into the entries of the string table
        private fun decodeTable(): Array<String> {
            val keys = intArrayOf(5, 89, 99, 108, 74, 81, 119)
            val table = Array(31) { "" }
            var count = 0
            var data = ""
            var dataLength = "".length
            var chunkLength = 5
            var position = -1

            outer@ while (true) {
                var seed = 110
                position++
                var chunk = data.substring(position, position + chunkLength)
                var nextMode = -1

                inner@ while (true) {
                    val mode = nextMode
                    val chars = chunk.toCharArray()
                    var index = 0
                    var size = chars.size
                    val key = seed
                    var checkDone = if (chars.size <= 1) 0 else 1

                    while (true) {
                        if (checkDone != 0) {
                            if (size <= index) {
                                val decoded = String(chars).intern()
                                when (mode) {
                                    0 -> {
                                        table[count++] = decoded
                                        position += chunkLength
                                        if (position < dataLength) {
                                            chunkLength = data[position].code

                                        } else {
                                            break@outer
                                        }
                                    }
                                    else -> {
                                        table[count++] = decoded
                                        position += chunkLength
                                        if (position < dataLength) {
                                            chunkLength = data[position].code
                                            continue@outer
                                        }

                                        data = ""
                                        dataLength = "".length
                                        chunkLength = 19
                                        position = -1
                                    }
                                }
                                seed = 35
                                position++
                                chunk = data.substring(position, position + chunkLength)
                                nextMode = 0
                                continue@inner
                            }

                            checkDone = 0
                        } else {
                            val keyIndex = index % 7
                            checkDone = 1
                            chars[index] = (chars[index].code xor (key xor keys[keyIndex])).toChar()
                        }
                        if (checkDone != 0) {
                            index++
                        }
                    }
                }
            }

            return table
        }

        // Decodes an entry of the string table once and caches the result
        private fun decodeString(slotKey: Int, cipherKey: Int, seed: Int): String {
            // Combines the two ints with fixed masks and keeps the low 16 bits as the index into
            // both stringTable and stringCache.
            val slot = ((slotKey xor seed) xor 0xffff86ab.toInt()) and 0xFFFF
            if (stringCache[slot] == null) {
                val chars = stringTable[slot].toCharArray()
                var mixedKey = (cipherKey xor seed)
                // The low byte of the entry's first character selects an offset from TABLE, and
                // that offset is subtracted from both running keys.
                val offset = TABLE[chars[0].code and 255]

                // The key for even positions comes from the low byte of mixedKey. It is wrapped
                // back into 0..255 when the subtraction goes negative.
                var evenKey = (mixedKey and 255) - offset
                if (evenKey < 0) evenKey += 256

                // The key for odd positions comes from the second byte of mixedKey and is wrapped
                // the same way.
                var oddKey = ((mixedKey and 65535).toUShort().toInt() shr 8) - offset
                if (oddKey < 0) oddKey += 256

                // Each character is XORed with the key for its parity. That key is then replaced
                // by a 5-bit-left, 3-bit-right mix of itself XORed with the output character, so
                // each output depends on the earlier characters of the same parity.
                for (position in chars.indices) {
                    val c = chars[position]

                    if (position % 2 == 0) {
                        val shifted = evenKey shr 3
                        val rotated = (evenKey shl 5) or shifted
                        chars[position] = (c.code xor evenKey).toChar()
                        evenKey = (rotated xor chars[position].code) and 255
                    } else {
                        val shifted = oddKey shr 3
                        val rotated = (oddKey shl 5) or shifted
                        chars[position] = (c.code xor oddKey).toChar()
                        oddKey = (rotated xor chars[position].code) and 255
                    }
                }

                val s = String(chars)
                // Interning stores the canonical instance, and later calls for the same slot
                // return it without recomputation.
                stringCache[slot] = s.intern()
            }

            return stringCache[slot]!!
        }

        /**
         * A 256-entry lookup indexed by a byte value, used only to derive the key offset in
         * decodeString.
         */
        private val TABLE = intArrayOf(
            115, 10, 111, 29, 233, 140, 164, 109, 61, 170, 155, 196, 162, 242, 90, 86,
            225, 57, 127, 122, 8, 163, 214, 85, 38, 105, 114, 91, 71, 161, 116, 205,
            246, 130, 56, 102, 15, 144, 37, 181, 81, 190, 59, 121, 1, 243, 103, 64,
            63, 99, 133, 169, 185, 220, 6, 43, 153, 34, 82, 69, 239, 70, 238, 89,
            65, 139, 230, 202, 19, 100, 252, 179, 128, 11, 178, 154, 80, 141, 143, 45,
            228, 210, 209, 55, 240, 150, 68, 35, 66, 73, 21, 156, 31, 206, 195, 106,
            204, 75, 247, 248, 176, 244, 146, 124, 39, 253, 226, 47, 255, 60, 98, 173,
            148, 184, 4, 97, 235, 254, 191, 182, 23, 50, 118, 135, 24, 62, 42, 76,
            88, 77, 40, 208, 175, 12, 134, 36, 149, 142, 93, 199, 95, 158, 3, 41,
            0, 27, 14, 48, 241, 117, 83, 216, 167, 129, 92, 67, 94, 215, 197, 46,
            131, 186, 217, 113, 104, 110, 177, 183, 107, 28, 112, 147, 5, 172, 157, 188,
            189, 16, 222, 171, 180, 159, 18, 207, 187, 84, 49, 7, 234, 54, 119, 249,
            237, 251, 152, 213, 26, 108, 53, 137, 245, 126, 236, 193, 194, 231, 17, 145,
            203, 2, 200, 44, 136, 125, 72, 138, 160, 87, 219, 165, 123, 30, 224, 96,
            120, 58, 229, 74, 198, 232, 201, 250, 168, 218, 132, 174, 52, 221, 20, 78,
            51, 13, 79, 223, 32, 211, 33, 9, 192, 166, 25, 101, 151, 22, 227, 212,
        )

    }
}

/**
 * A file-level logger shared by all instances and used only through the private log method.
 */
private val LOG: Logger =
    logger<FrontendCefResourceHandler>()
