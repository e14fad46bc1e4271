/*
 * Connects a thin client to a server and keeps the connection traced. start records the server URI
 * and writes a session fingerprint in the connection manager's scope. connect stores the user
 * name, then loops forever: each pass opens a tracing span and suspends on the EDT while
 * collecting the endpoint flow. ClientConnectorFailed and other non-cancellation errors are logged
 * and retried, while ConnectionClosed and cancellation propagate. All label, span and log text
 * comes from a companion table of encoded strings, built once and decoded lazily per slot with
 * caching.
 */
package com.jetbrains.thinclient.session

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.client.ClientConnector
import com.intellij.platform.split.connection.client.ConnectionManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ClientInfoProvider
import com.jetbrains.thinclient.connection.ConnectionEndpoint
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectionSession(
    private val clientName: String,
    private val serverUri: URI
) : XmlBinding {
    /**
     * Decoded at construction through the same companion table as the log and span text.
     */
    override val label: String = decode(360049290 - 3117, -360049290 - 293, 80457262305661L.toInt())

    override suspend fun start() {
        ConnectionManager.getInstance().setServerUri(serverUri)
        // The fingerprint write runs in a launched coroutine, so start returns once the URI is set
        // and does not wait for the write.
        ConnectionManager.getInstance().scope().launch {
            writeFingerprint(serverUri)
        }
    }

    /**
     * Stores the user name and runs the traced connection loop; never returns normally.
     */
    suspend fun connect(connectionInfoFlow: StateFlow<ConnectionEndpoint>, userName: String): Nothing {
        LocalUserSettings.setUserName(userName)

        // coroutineScope ties the endless loop to the caller's job, so cancelling the caller ends
        // it at ensureActive or inside the suspended collect.
        coroutineScope {
            connectWithTracing(connectionInfoFlow)
        }
    }

    private suspend fun connectWithTracing(connectionInfoFlow: StateFlow<ConnectionEndpoint>): Nothing {
        // Truncated to Int, this is the key passed to every decode call in this method.
        val seed = 78884117700163L
        ConnectionManager.getInstance().setConnectionActive(true)
        // Each pass opens a fresh span; recoverable failures start the next pass.
        while (true) {
            // Throws CancellationException once the job is cancelled; the outer catch logs and
            // rethrows it, so no new pass starts.
            coroutineContext.ensureActive()
            try {
                val telemetryTracer = TelemetryManager.getTracer(RDCT)
                val spanName = decode(1546626000 - 4715, -1546626000 - 12232, seed.toInt())
                // A second span with a suffixed name is started and ended at once, marking the
                // attempt before the long-lived span opens.
                telemetryTracer.spanBuilder(spanName + decode(1546626000 - 4716, 1546626000 + 10671, seed.toInt()))
                    .startSpan().end()
                val connectSpan = telemetryTracer.spanBuilder(spanName).startSpan()

                try {
                    // awaitEdtConnection never returns normally, so this block is left only by an
                    // exception; use closes the current-context scope on the way out.
                    connectSpan.makeCurrent().use {
                        awaitEdtConnection(connectionInfoFlow)
                    }
                } catch (ce: CancellationException) {
                    throw ce
                } catch (t: Throwable) {
                    connectSpan.setStatus(StatusCode.ERROR)
                    throw t
                } finally {
                    // Ends the span on every exit path, including cancellation.
                    connectSpan.end()
                }
            } catch (closed: ClientConnector.ConnectionClosed) {
                log.info(
                    decode(1546626000 - 4711, 1546626000 + 20556, seed.toInt()) + closed.message +
                        decode(1546626000 - 4712, 1546626000 + 13226, seed.toInt())
                )
                throw closed
            } catch (cce: ClientConnector.ClientConnectorFailed) {
                log.info(
                    decode(1546626000 - 4709, 1546626000 + 23450, seed.toInt()) + cce.message +
                        decode(1546626000 - 4710, -1546626000 - 22879, seed.toInt())
                )
            } catch (ce: CancellationException) {
                log.info(decode(1546626000 - 4707, 1546626000 + 17756, seed.toInt()))
                throw ce
            } catch (t: Throwable) {
                log.error(decode(1546626000 - 4708, 1546626000 - 2282, seed.toInt()), t)
            }
        }
    }

    /**
     * collect on a StateFlow never completes, which is what lets this return Nothing; the empty
     * collector only keeps the coroutine suspended on the EDT.
     */
    private suspend fun awaitEdtConnection(connectionInfoFlow: StateFlow<ConnectionEndpoint>): Nothing =
        withContext(Dispatchers.EDT) {
            connectionInfoFlow.collect { }
        }

    private fun writeFingerprint(serverURI: URI) {
        // If the provider throws, a decoded fallback string stands in as client info, so a
        // fingerprint is still written.
        val clientInfo = runCatching {
            ClientInfoProvider.get()
        }.getOrElse {
            decode(993641670 + (-27890).toChar().code, 993641670 + (-22634).toChar().code, 30991490324729L.toInt())
        }
        val fingerprint = ClientFingerprint.from(serverURI, clientInfo)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }

    companion object {
        /**
         * Seven values cycled by index % 7 and mixed into the per-chunk XOR in init.
         */
        private val chunkMask = intArrayOf(14, 116, 118, 127, 104, 2, 39)

        /**
         * Indexed by the low byte of an entry's first char to give the start value subtracted from
         * both decode keys.
         */
        private val keyOffsets = intArrayOf(
            123, 196, 80, 155, 141, 134, 150, 82, 156, 191,
            197, 236, 188, 121, 102, 151, 149, 29, 71, 202,
            203, 114, 198, 96, 59, 27, 163, 199, 76, 2,
            7, 240, 58, 179, 30, 12, 169, 89, 100, 144,
            88, 23, 233, 246, 185, 51, 69, 145, 187, 124,
            46, 157, 42, 186, 54, 248, 204, 158, 168, 79,
            57, 115, 0, 31, 64, 252, 210, 118, 189, 97,
            139, 49, 105, 222, 108, 18, 75, 74, 170, 130,
            209, 28, 208, 166, 167, 34, 220, 66, 62, 247,
            9, 223, 36, 146, 56, 184, 147, 55, 211, 14,
            178, 119, 176, 154, 221, 20, 6, 140, 65, 68,
            87, 182, 190, 15, 70, 103, 162, 129, 83, 241,
            19, 138, 13, 39, 48, 132, 11, 99, 255, 206,
            201, 234, 44, 133, 61, 243, 1, 235, 92, 81,
            113, 5, 22, 249, 136, 225, 35, 135, 153, 137,
            192, 227, 33, 32, 193, 238, 253, 143, 45, 161,
            117, 128, 110, 217, 37, 218, 122, 40, 111, 3,
            91, 90, 41, 24, 195, 4, 254, 125, 67, 194,
            205, 175, 43, 180, 239, 172, 165, 107, 224, 212,
            52, 181, 215, 95, 112, 109, 152, 38, 50, 98,
            242, 126, 183, 25, 63, 104, 226, 101, 142, 127,
            78, 245, 177, 10, 148, 77, 171, 116, 47, 17,
            174, 85, 216, 250, 251, 84, 94, 231, 173, 26,
            244, 106, 53, 230, 207, 213, 214, 131, 93, 164,
            237, 86, 228, 200, 21, 232, 120, 60, 159, 160,
            73, 72, 16, 8, 219, 229
        )

        /**
         * Filled by init; decodedStrings has the same size and stays null per slot until that
         * slot's first decode.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>
        private val log: Logger

        // Builds the encoded string table from two length-prefixed blobs.
        init {
            val chunks = arrayOfNulls<String>(17)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var chunkLength = 8
            var offset = -1
            var xorKey = 40
            var lastBlob = false
            while (true) {
                // Offset starts at -1, so the first chunk begins at 0; later this increment skips
                // the length char that precedes each chunk.
                offset++
                val chars = blob.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    // Each char is XORed with xorKey combined with the cycling chunkMask value.
                    chars[index] = (chars[index].code xor (xorKey xor chunkMask[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                chunks[count++] = String(chars).intern()
                offset += chunkLength
                // When data remains, the char at offset holds the next chunk's length.
                if (offset < blobLength) {
                    chunkLength = blob[offset].code
                    continue
                }
                // The first blob's end switches to the second blob with its own starting length
                // and key; the second blob's end stops the loop.
                if (lastBlob) break
                blob = ""
                blobLength = blob.length
                chunkLength = 9
                offset = -1
                xorKey = 6
                lastBlob = true
            }
            encodedStrings = chunks
            decodedStrings = arrayOfNulls(17)
            log = Logger.getInstance(Companion::class.java)
        }

        // Decodes one entry of the string table and caches the result.
        private fun decode(id: Int, seed: Int, key: Int): String {
            // Slot is the low 16 bits of id XOR key XOR a constant, and it must fall in 0..16.
            val slot = (id xor key xor 0xffffcf22.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val start = keyOffsets[chars[0].code and 0xff]
                val mixed = seed xor key
                // The low byte of seed XOR key minus start is wrapped into 0..255; for example, a
                // low byte of 10 with a start of 30 gives -20 + 256 = 236.
                var evenKey = (mixed and 0xff) - start
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd-position key comes the same way from the second byte.
                var oddKey = ((mixed and 0xffff) ushr 8) - start
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and mixed with the decoded
                        // char, so each char depends on the previous char of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            // Later calls for the same slot return the cached interned string.
            return decodedStrings[slot]!!
        }
    }
}
