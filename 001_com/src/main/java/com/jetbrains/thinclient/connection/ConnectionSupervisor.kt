/*
 * Runs one remote-development connection at a time for a session, rebuilding it each time a new
 * endpoint arrives on a state flow. Each endpoint goes through the same chain: transports are
 * resolved and handed to a selector, the chosen transport is handshaken with the client id, it is
 * given to the connection manager, and the run waits for the wire to leave its initial state. A
 * sequential lifetime ties each attempt's transports to one run and ends the previous run's
 * resources. Wire state changes arrive separately through onWireStateChanged, which may throw,
 * record a failure statistic and signal a replayed flow. Log texts come from a companion string
 * table decrypted on first use.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.A.A.M
import com.intellij.platform.split.connection.A.F
import com.intellij.platform.split.connection.A.Z
import com.intellij.platform.split.connection.A.c
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.ConnectionException
import com.jetbrains.thinclient.connection.errors.ConnectionSetupException
import com.jetbrains.thinclient.link.remDevLinkFlowType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.time.Duration

class ConnectionSupervisor(
    private val session: SessionContext,
) {
    /**
     * Nested in the session lifetime, so ending the session ends every transport lifetime; each
     * next() terminates the previous lifetime before returning a fresh one.
     */
    private val connectionLifetimes = SequentialLifetimes(session.lifetime)

    private val stateManager: Z = session.connectionManager
    private val connectionName: String = session.connectionManager.P()
    private val clientId: ClientId = session.connectionManager.P()
    private val protocolName: String = session.connectionParameters.M()
    /**
     * Keeps only the latest signal: with replay 1 and DROP_OLDEST, tryEmit never fails and never
     * suspends, and a late collector still sees the most recent change.
     */
    private val stateChanges = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private fun Logger.logInfo(
        message: String,
        cause: Throwable? = null,
    ) {
        val stringKey = 99465132978877L.toInt()
        // Writes through the companion LOG, placing connectionName between two table strings ahead
        // of the message, and forwards the optional cause.
        LOG.info(
            decryptString(-2014676970 - -47545, -2014676970 - -58042, stringKey) + connectionName +
                decryptString(-2014676970 - -47542, -2014676970 - -59194, stringKey) + message,
            cause
        )
    }

    private suspend fun runConnection(
        transportLifetime: Lifetime,
        connectionSettings: ConnectionEndpoint,
    ) {
        val stringKey = 42106412492823L.toInt()
        // The selector lives on the transport lifetime, so a newer endpoint that ends this
        // lifetime also tears the selector down.
        val selector = com.intellij.platform.split.connection.A.B.B.N(transportLifetime)
        val transports = ConnectionTransports.resolve(transportLifetime, connectionSettings, null)
        val candidates = transports.P()

        // Candidates must be offered before the suspending pick below, which waits for the
        // selector to choose one of them.
        selector.P(candidates)
        LOG.logInfo(decryptString(-1446881730 - -5417, -1446881730 - -385, stringKey))

        val transport = selector.P(transportLifetime)
        LOG.info(
            decryptString(-1446881730 - -5410, 1446881730 - 8436, stringKey) + connectionName +
                decryptString(-1446881730 - -5411, 1446881730 - 3142, stringKey) + transport.name
        )
        // The handshake needs the client id, the handshake options and the chosen transport; its
        // result picks one of three branches.
        val result = M.P.P(clientId, ConnectionSettingsService.getInstance().getHandshakeOptions(), transport)
        // A Q result and a null result both abort the run with ConnectionSetupException, which
        // leaves superviseConnection and ends collection; only an s result lets the run continue,
        // logging the client id.
        when (result) {
            is com.intellij.platform.split.connection.A.A.Q ->
                throw ConnectionSetupException(
                    stateManager.name + decryptString(-1446881730 - -5412, 1446881730 + 14790, stringKey)
                )

            is com.intellij.platform.split.connection.A.A.s ->
                LOG.info(
                    stateManager.P() + decryptString(-1446881730 - -5413, 1446881730 + 5902, stringKey) +
                        clientId.value
                )

            null -> {
                // On a null result the transport gets P().z() before the throw.
                transport.P().z()
                throw ConnectionSetupException(
                    stateManager.name + decryptString(-1446881730 - -5422, 1446881730 + 309, stringKey)
                )
            }
        }

        LOG.logInfo(decryptString(-1446881730 - -5423, 1446881730 + 264, stringKey) + transport.name)
        // The transport is handed to the connection manager only after a handshake that did not
        // fail.
        stateManager.P(transport)
        LOG.logInfo(decryptString(-1446881730 - -5424, -1446881730 - -2527, stringKey))
        // Suspends until the wire reports a state other than A.M.J
        stateManager.P().nextValue { it != com.intellij.platform.split.connection.A.M.J }
        stateManager.P()
    }

    fun getSession(): SessionContext = session

    /**
     * The Nothing return type holds because the body can only end by an exception or by
     * cancellation: collecting a StateFlow never completes on its own, and awaitCancellation
     * follows it.
     */
    suspend fun collectConnectionInfo(connectionInfoFlow: StateFlow<ConnectionEndpoint>): Nothing {
        // Supervision runs on the IO dispatcher, so the caller's dispatcher is not occupied while
        // the transport is selected and handshaken.
        withContext(Dispatchers.IO) {
            superviseConnection(connectionInfoFlow)
            awaitCancellation()
        }
    }

    fun onWireStateChanged(wireState: com.intellij.platform.split.connection.A.h) {
        val stringKey = 117914360362507L.toInt()
        LOG.info(decryptString(328199280 + 18694, -328199280 - 11948, stringKey) + wireState)
        // Only the M.J state returns at once, and a c state throws ConnectionException carrying
        // its P() value; neither reaches the emit at the end, while the a.J, X and F.J states do.
        when (wireState) {
            com.intellij.platform.split.connection.A.M.J -> return

            is c -> {
                throw ConnectionException(wireState.P())
            }

            com.intellij.platform.split.connection.A.a.J -> {}

            is com.intellij.platform.split.connection.A.X, F.J -> {
                LOG.logInfo(
                    decryptString(328199280 + 18695, -328199280 - 25159, stringKey) + wireState +
                        decryptString(328199280 + 18680, 328199280 + 25555, stringKey)
                )
                // Ping values are truncated to Int before the failure is recorded along with the
                // protocol name.
                CodeWithMeLifecycleLogger.onConnectionFailed(
                    protocolName,
                    session.pingTracker.pingDirect.value.toInt(),
                    session.pingTracker.pingUiThread.value.toInt()
                )
            }
        }
        stateChanges.tryEmit(Unit)
    }

    private suspend fun superviseConnection(connectionInfoFlow: StateFlow<ConnectionEndpoint>) {
        coroutineScope {
            // collectLatest cancels a run that is still in progress when a new endpoint arrives,
            // and next() terminates that run's lifetime, so at most one attempt is live.
            connectionInfoFlow.collectLatest { connectionInfo ->
                runConnection(connectionLifetimes.next(), connectionInfo)
            }
        }
    }

    /**
     * Records a successful reconnection with its duration in whole milliseconds; for example, 1.75
     * seconds is sent as 1750.
     */
    private fun logReconnectionSucceeded(reconnectionDuration: Duration) = session.pingTracker.let {
        CodeWithMeLifecycleLogger.onReconnectionSucceeded(
            session.connectionParameters.A(),
            true,
            protocolName,
            it.pingDirect.value.toInt(),
            it.pingUiThread.value.toInt(),
            reconnectionDuration.inWholeMilliseconds,
            com.intellij.platform.split.connection.P.i.P(session.connectionParameters),
            remDevLinkFlowType,
        )
    }

    companion object {
        /**
         * 256 values, indexed by the low byte of an entry's first encrypted character to get that
         * entry's shift.
         */
        private val KEY_TABLE = intArrayOf(
            184, 154, 48, 162, 180, 124, 186, 74, 144, 151, 212, 175, 26, 235, 96, 19,
            90, 6, 210, 79, 139, 98, 191, 108, 179, 231, 182, 14, 72, 80, 213, 228,
            202, 136, 20, 221, 95, 1, 243, 106, 188, 65, 130, 93, 24, 99, 73, 157,
            211, 219, 111, 3, 13, 31, 147, 198, 101, 77, 236, 215, 128, 141, 176, 18,
            84, 241, 142, 58, 189, 134, 23, 150, 252, 55, 15, 12, 148, 56, 122, 63,
            205, 123, 163, 38, 66, 247, 224, 185, 255, 32, 156, 115, 170, 70, 195, 64,
            173, 146, 16, 132, 214, 165, 171, 27, 223, 76, 85, 29, 153, 251, 41, 8,
            177, 107, 45, 71, 59, 43, 105, 201, 199, 30, 232, 57, 37, 68, 97, 100,
            104, 233, 225, 250, 229, 145, 35, 81, 230, 0, 203, 4, 49, 34, 197, 193,
            46, 82, 125, 149, 160, 67, 244, 196, 110, 44, 89, 25, 178, 242, 60, 94,
            137, 155, 54, 36, 21, 217, 254, 11, 204, 226, 86, 190, 87, 166, 183, 10,
            218, 161, 133, 169, 120, 168, 158, 112, 118, 181, 216, 248, 140, 88, 172, 238,
            194, 208, 209, 239, 159, 62, 138, 200, 69, 53, 50, 17, 2, 234, 129, 91,
            135, 7, 113, 240, 83, 5, 92, 121, 39, 47, 245, 237, 127, 42, 51, 246,
            126, 75, 22, 143, 253, 164, 207, 131, 33, 220, 103, 167, 40, 152, 9, 119,
            117, 102, 187, 52, 206, 222, 192, 227, 78, 249, 28, 116, 114, 61, 174, 109,
        )

        /**
         * Raw entries filled once by init; decryptedStrings below caches the decoded text per
         * slot, both with 19 slots.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        // Unpacks the length-prefixed encrypted string table
        init {
            // Each chunk is XORed with key xor a mask that cycles through seven values by
            // position; the character right after a chunk gives the next chunk's length, and a
            // second source pass with its own key and first length follows before the loop stops.
            val strings = arrayOfNulls<String>(19)
            var count = 0
            var source = ""
            var sourceLength = source.length
            var chunkLength = 10
            var key = 92
            var secondPart = false
            var offset = -1
            while (true) {
                offset++
                val chars = source.substring(offset, offset + chunkLength).toCharArray()
                var i = 0
                do {
                    val mask = when (i % 7) {
                        0 -> 102
                        1 -> 85
                        2 -> 78
                        3 -> 3
                        4 -> 47
                        5 -> 105
                        else -> 40
                    }
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                    i++
                } while (i < chars.size)
                strings[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < sourceLength) {
                    chunkLength = source[offset].code
                    continue
                }
                if (secondPart) {
                    break
                }
                source = ""
                sourceLength = source.length
                chunkLength = 5
                key = 105
                secondPart = true
                offset = -1
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(19)
        }

        private val LOG: Logger = Logger.getInstance(Companion::class.java)

        // Decrypts an entry of the string table on first use and caches it
        private fun decryptString(id: Int, salt: Int, key: Int): String {
            // The slot comes from id, key and a constant XORed and cut to 16 bits; it must fall
            // within the 19 table entries, or the array access throws.
            val slot = (id xor key xor 0x373) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // Both starting keys are reduced by this table shift and wrapped into 0..255, so
                // mixed low byte 10 with shift 30 gives 10 - 30 + 256 = 236.
                val shift = KEY_TABLE[chars[0].code and 0xff]
                val mixed = salt xor key
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd-position key starts from the second byte of salt xor key, and the
                // even-position key from the first.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each character the key for its parity is rotated right by 3 within
                        // 8 bits and XORed with the decoded character, so each position depends on
                        // all earlier ones of the same parity; for example 9 rotates to 1 or 288,
                        // which is 33 after masking.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned and cached, so later calls with the same slot skip decoding and return
                // the same String instance.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
