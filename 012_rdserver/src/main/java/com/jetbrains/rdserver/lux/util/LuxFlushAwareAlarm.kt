/*
 * Runs a repeating watchdog over an adapter's window: after a start-up delay it checks, at a fixed
 * interval, whether the bound adapter holds collected draw operations but has gone longer than
 * that interval without a flush. notifyFlush resets the timestamp that inspect compares against.
 * inspect reads painting state from the repaint manager and root pane through reflection, then
 * optionally logs it, applies recovery steps and forces a flush, and finally schedules itself
 * again until the alarm is disposed. Settings come from system properties read once when the
 * companion object is initialized. Property names, field and class names and log texts are all
 * produced at run time by decode from a table that the companion's init block fills.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Periodically inspects the painting state of the adapter's window while it is bound and has pending draw
 * operations that were not flushed in time. Depending on system properties it logs that state, tries to
 * recover the window's painting setup and forces a flush.
 */
class LuxFlushAwareAlarm(
    private val adapter: LuxComponentAdapter,
) : Alarm(adapter.disposable) {

    /**
     * Starts at construction time, so the first staleness check measures from when the alarm was
     * created until a flush is reported.
     */
    private var lastFlushTime: Instant = Instant.now()

    init {
        // The first inspection waits the longer start-up delay (2000 ms by default) and later ones
        // use the interval. When the feature is disabled nothing is ever scheduled, and
        // notifyFlush then only updates an unread timestamp.
        if (flushAwareEnabled) schedule(flushAwareFirstFlushDelayMs)
    }

    /** Updates the last flush time [lastFlushTime] */
    fun notifyFlush() {
        // Must be called on every real flush. Otherwise the elapsed time keeps growing and every
        // later inspection with pending operations counts as overdue.
        lastFlushTime = Instant.now()
    }

    private fun inspect() {
        // toInt keeps only the low 32 bits of the Long literal; this key is shared by every decode
        // call in inspect.
        val key = 65446893387551L.toInt()
        val sinceLastFlush = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()
        val drawOperationsCollected = adapter.drawOperationsCollected()

        // All three conditions must hold. With the default 100 ms interval, a bound adapter with 3
        // collected operations whose last flush was 150 ms ago is inspected, while at 80 ms ago,
        // or with 0 operations, only the reschedule below runs.
        if (adapter.isBound && drawOperationsCollected > 0 && sinceLastFlush > flushAwareIntervalMs) {
            val window = adapter.window
            val rootPane = (window as RootPaneContainer).rootPane
            // The !! turns a missing repaint manager into an exception instead of letting later
            // steps run on null.
            val repaintManager = RepaintManager.currentManager(window)!!
            val fboFieldName = decode(-181726930, -181713130, key)
            @Suppress("UNCHECKED_CAST")
            val fboProperty = repaintManager::class.memberProperties
                .firstOrNull { it.name == fboFieldName } as? KProperty1<Any, *>
            // Making the property accessible lets reflection read a member that is not public;
            // when no member matches, fboProperty stays null and both this line and the next are
            // skipped.
            fboProperty?.isAccessible = true
            val fboValue = fboProperty?.get(repaintManager)
            val fbo = fboValue!!.javaClass.name.split("").last()
            val bufferStrategy = window.bufferStrategy
            val vsyncRequested = SwingUtilities3.isVsyncRequested(window)
            // Ends up null when there is no root pane, the member is not found, or its value is
            // not a Boolean, and the recovery step below then leaves the flag alone.
            val volatileImageCreationFailed = if (rootPane != null) {
                val flagFieldName = decode(-181726936, 181726557, key)
                @Suppress("UNCHECKED_CAST")
                val flagProperty = rootPane::class.memberProperties
                    .firstOrNull { it.name == flagFieldName } as? KProperty1<Any, *>
                flagProperty?.isAccessible = true
                flagProperty?.get(rootPane) as? Boolean
            } else null

            // The report is built by joining decoded text pieces with the measured values. The
            // flush piece is added only when a forced flush will follow, and trimIndent strips the
            // shared indentation from the joined multi-line text.
            if (flushAwareInformEnabled) {
                val flush = if (flushAwareForceFlush) decode(-181726935, 181701525, key) else ""
                logger.warn(
                    (decode(-181726934, -181725151, key) + sinceLastFlush +
                        decode(-181726933, -181726886, key) + drawOperationsCollected +
                        decode(-181726940, 181725886, key) + flush +
                        decode(-181726939, -181716304, key) + fbo +
                        decode(-181726938, 181712943, key) + bufferStrategy +
                        decode(-181726937, -181710252, key) + vsyncRequested +
                        decode(-181726944, 181720453, key) + volatileImageCreationFailed +
                        decode(-181726943, 181711385, key)).trimIndent()
                )
            }

            // Recovery runs four independent checks in a fixed order, each logged first. Each one
            // changes state only when its check shows the related setting is missing or off.
            if (flushAwareAutoRecovery) {
                logger.info(decode(-181726942, -181722525, key))
                logger.info(decode(-181726941, 181716328, key))

                // When the read value differs from the expected decoded text, a new instance of a
                // class loaded by name is built through its no-argument constructor, even if that
                // constructor is not public, and is stored into a member of the repaint manager.
                if (fbo != decode(-181726916, -181703771, key)) {
                    logger.info(decode(-181726915, -181726599, key))
                    val managerClass = Class.forName(decode(-181726914, -181699445, key))
                    val managerCtor = managerClass.getDeclaredConstructor()
                    managerCtor.isAccessible = true
                    val manager = managerCtor.newInstance()
                    setField(repaintManager, decode(-181726913, -181720390, key), manager)
                }

                logger.info(decode(-181726920, -181706991, key))
                if (bufferStrategy == null) {
                    logger.info(decode(-181726919, -181714559, key))
                    // Asks AWT to create a buffer strategy with two buffers for the window, since
                    // none was present.
                    window.createBufferStrategy(2)
                }

                logger.info(decode(-181726918, 181725313, key))
                if (!vsyncRequested) {
                    logger.info(decode(-181726917, 181716108, key))
                    SwingUtilities3.setVsyncRequested(window, true)
                }

                logger.info(decode(-181726924, 181719843, key))
                // Compared with == false so that a null reading (flag unknown) skips this step,
                // and only a flag read as false is set to true.
                if (volatileImageCreationFailed == false) {
                    logger.info(decode(-181726923, -181725636, key))
                    setField(rootPane, decode(-181726922, -181704868, key), true)
                }
            }

            // Runs even when logging and recovery are turned off, as long as force flush is
            // enabled.
            if (flushAwareForceFlush) adapter.flush()
        }

        // Each run queues exactly one follow-up, so this chain is what makes the alarm periodic;
        // once the alarm is disposed, which follows the adapter's disposable passed to the
        // constructor, the chain stops.
        if (!isDisposed) schedule(flushAwareIntervalMs)
    }

    private fun schedule(delayMillis: Int) {
        // ModalityState.any() lets the request run even while a modal dialog is open, so checks
        // continue during modal sessions.
        addRequest(Runnable { inspect() }, delayMillis, ModalityState.any())
    }

    companion object {
        /**
         * Both tables have 40 slots, and decode's computed slot must fall in 0 until 40.
         * encodedStrings is filled once at class initialization, and decodedStrings caches each
         * decoded result in the same slot.
         */
        private val encodedStrings = arrayOfNulls<String>(40)
        private val decodedStrings = arrayOfNulls<String>(40)

        private val FLUSH_AWARE_ENABLED_KEY: String
        private val FLUSH_AWARE_INFORM_KEY: String
        private val FLUSH_AWARE_INTERVAL_KEY: String
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY: String
        private val FLUSH_AWARE_FORCE_FLUSH_KEY: String
        private val FLUSH_AWARE_AUTO_RECOVERY: String
        /**
         * These are fixed when the companion is initialized, so changing the system properties
         * afterwards has no effect on existing or new alarms.
         */
        private val flushAwareEnabled: Boolean
        private val flushAwareInformEnabled: Boolean
        private val flushAwareIntervalMs: Int
        private val flushAwareFirstFlushDelayMs: Int
        private val flushAwareForceFlush: Boolean
        private val flushAwareAutoRecovery: Boolean
        private val logger: Logger

        init {
            // Fills the encoded string table from length-prefixed chunks of two packed literals
            var count = 0
            var data = ""
            var length = data.length
            // Only the first chunk's length comes from here; after that, the character just past
            // each chunk gives the next chunk's length as its char code.
            var chunkLength = 7
            var offset = -1
            var mask = 83
            var lastPart = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    val salt = when (index % 7) {
                        0 -> 46
                        1 -> 88
                        2 -> 77
                        3 -> 16
                        4 -> 67
                        5 -> 33
                        else -> 2
                    }
                    // The XOR key depends on the position: for the first literal at index 0 it is
                    // 83 xor 46 = 125, and the salt repeats every 7 characters.
                    chars[index] = (chars[index].code xor (mask xor salt)).toChar()
                    index++
                } while (index < chars.size)
                encodedStrings[count++] = String(chars).intern()
                offset += chunkLength
                // When another chunk remains, its length is read from the current character and
                // offset++ at the loop top skips over that length character.
                if (offset < length) {
                    chunkLength = data[offset].code
                    continue
                }
                // After the first literal is consumed, the loop switches once to the second
                // literal with its own mask and first-chunk length; after the second it stops.
                if (lastPart) break
                data = ""
                length = data.length
                chunkLength = 25
                offset = -1
                mask = 11
                lastPart = true
            }

            // A different key from the one in inspect, again cut to its low 32 bits by toInt.
            val key = 26407039224525L.toInt()
            FLUSH_AWARE_ENABLED_KEY = decode(-1580292900, 1580300958, key)
            FLUSH_AWARE_INFORM_KEY = decode(-1580292899, -1580274247, key)
            FLUSH_AWARE_INTERVAL_KEY = decode(-1580292902, 1580283859, key)
            FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decode(-1580292901, -1580283025, key)
            FLUSH_AWARE_FORCE_FLUSH_KEY = decode(-1580292904, 1580298307, key)
            FLUSH_AWARE_AUTO_RECOVERY = decode(-1580292903, -1580300359, key)

            // toBoolean gives true only for "true" in any letter case, so a value such as "yes"
            // turns a feature off. An absent property gives the default of true.
            flushAwareEnabled = System.getProperty(decode(-1580292891, 1580271136, key))?.toBoolean() ?: true
            flushAwareInformEnabled = System.getProperty(decode(-1580292894, -1580293152, key))?.toBoolean() ?: true
            // A value that is not a valid integer, such as "abc", falls back to the default (100
            // ms here, 2000 ms for the start-up delay below).
            flushAwareIntervalMs = System.getProperty(decode(-1580292893, -1580286770, key))?.toIntOrNull() ?: 100
            flushAwareFirstFlushDelayMs = System.getProperty(decode(-1580292896, 1580271270, key))?.toIntOrNull() ?: 2_000
            flushAwareForceFlush = System.getProperty(decode(-1580292895, -1580291170, key))?.toBoolean() ?: true
            flushAwareAutoRecovery = System.getProperty(decode(-1580292898, -1580290199, key))?.toBoolean() ?: true
            logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)
        }

        /** Decodes an entry of the encoded string table and caches the result. */
        private fun decode(id: Int, seed: Int, key: Int): String {
            // XOR of id, key and a constant, cut to the low 16 bits, selects the table slot. The
            // same id and key always map to the same slot, which is why caching by slot works.
            val slot = (id xor key xor 0xffffee33.toInt()) and 0xffff
            val cached = decodedStrings[slot]
            if (cached != null) return cached
            val chars = encodedStrings[slot]!!.toCharArray()
            // The low byte of the first encoded character picks a shift from a fixed table
            // covering every byte value 0 to 255.
            val shift = when (chars[0].code and 0xff) {
                0 -> 125
                1 -> 33
                2 -> 80
                3 -> 252
                4 -> 151
                5 -> 103
                6 -> 97
                7 -> 184
                8 -> 94
                9 -> 61
                10 -> 32
                11 -> 198
                12 -> 79
                13 -> 199
                14 -> 98
                15 -> 222
                16 -> 69
                17 -> 134
                18 -> 0
                19 -> 146
                20 -> 40
                21 -> 119
                22 -> 12
                23 -> 128
                24 -> 26
                25 -> 91
                26 -> 120
                27 -> 99
                28 -> 247
                29 -> 232
                30 -> 62
                31 -> 231
                32 -> 30
                33 -> 215
                34 -> 197
                35 -> 66
                36 -> 150
                37 -> 8
                38 -> 243
                39 -> 171
                40 -> 209
                41 -> 174
                42 -> 157
                43 -> 221
                44 -> 224
                45 -> 249
                46 -> 160
                47 -> 117
                48 -> 156
                49 -> 132
                50 -> 110
                51 -> 68
                52 -> 71
                53 -> 152
                54 -> 225
                55 -> 164
                56 -> 49
                57 -> 212
                58 -> 165
                59 -> 177
                60 -> 34
                61 -> 83
                62 -> 242
                63 -> 254
                64 -> 154
                65 -> 187
                66 -> 58
                67 -> 205
                68 -> 191
                69 -> 196
                70 -> 1
                71 -> 89
                72 -> 240
                73 -> 96
                74 -> 248
                75 -> 126
                76 -> 82
                77 -> 20
                78 -> 114
                79 -> 43
                80 -> 115
                81 -> 255
                82 -> 210
                83 -> 92
                84 -> 186
                85 -> 28
                86 -> 124
                87 -> 204
                88 -> 144
                89 -> 106
                90 -> 29
                91 -> 11
                92 -> 104
                93 -> 123
                94 -> 136
                95 -> 87
                96 -> 137
                97 -> 236
                98 -> 175
                99 -> 63
                100 -> 227
                101 -> 188
                102 -> 219
                103 -> 135
                104 -> 234
                105 -> 140
                106 -> 237
                107 -> 81
                108 -> 118
                109 -> 2
                110 -> 142
                111 -> 74
                112 -> 149
                113 -> 18
                114 -> 53
                115 -> 141
                116 -> 168
                117 -> 54
                118 -> 10
                119 -> 176
                120 -> 44
                121 -> 56
                122 -> 46
                123 -> 35
                124 -> 133
                125 -> 159
                126 -> 107
                127 -> 23
                128 -> 213
                129 -> 250
                130 -> 77
                131 -> 22
                132 -> 7
                133 -> 131
                134 -> 27
                135 -> 230
                136 -> 73
                137 -> 51
                138 -> 203
                139 -> 181
                140 -> 245
                141 -> 169
                142 -> 251
                143 -> 9
                144 -> 39
                145 -> 37
                146 -> 65
                147 -> 145
                148 -> 244
                149 -> 214
                150 -> 95
                151 -> 253
                152 -> 179
                153 -> 14
                154 -> 161
                155 -> 16
                156 -> 246
                157 -> 162
                158 -> 194
                159 -> 206
                160 -> 21
                161 -> 93
                162 -> 166
                163 -> 121
                164 -> 127
                165 -> 192
                166 -> 15
                167 -> 67
                168 -> 217
                169 -> 52
                170 -> 182
                171 -> 3
                172 -> 113
                173 -> 170
                174 -> 178
                175 -> 116
                176 -> 202
                177 -> 200
                178 -> 158
                179 -> 85
                180 -> 24
                181 -> 72
                182 -> 148
                183 -> 78
                184 -> 42
                185 -> 5
                186 -> 226
                187 -> 59
                188 -> 45
                189 -> 130
                190 -> 238
                191 -> 229
                192 -> 60
                193 -> 235
                194 -> 112
                195 -> 211
                196 -> 50
                197 -> 139
                198 -> 48
                199 -> 241
                200 -> 109
                201 -> 70
                202 -> 147
                203 -> 90
                204 -> 185
                205 -> 108
                206 -> 155
                207 -> 233
                208 -> 105
                209 -> 84
                210 -> 88
                211 -> 17
                212 -> 41
                213 -> 163
                214 -> 223
                215 -> 102
                216 -> 57
                217 -> 239
                218 -> 180
                219 -> 13
                220 -> 218
                221 -> 55
                222 -> 100
                223 -> 38
                224 -> 36
                225 -> 129
                226 -> 172
                227 -> 31
                228 -> 183
                229 -> 86
                230 -> 153
                231 -> 195
                232 -> 111
                233 -> 6
                234 -> 101
                235 -> 228
                236 -> 220
                237 -> 201
                238 -> 122
                239 -> 75
                240 -> 4
                241 -> 216
                242 -> 189
                243 -> 207
                244 -> 64
                245 -> 138
                246 -> 173
                247 -> 25
                248 -> 143
                249 -> 167
                250 -> 47
                251 -> 208
                252 -> 193
                253 -> 76
                254 -> 19
                else -> 190
            }
            // Two starting keys come from the combined seed and key: the low byte for even
            // positions and the second byte for odd ones. Each has the shift subtracted and is
            // wrapped into 0 to 255, so a byte of 10 with shift 30 gives 10 - 30 + 256 = 236.
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each character the key is
            // rotated right by 3 within 8 bits and XORed with the decoded character; for example
            // key 1 becomes 32, and after decoding 'A' (65) it becomes 97. Each output therefore
            // depends on every earlier character of the same parity.
            for (index in chars.indices) {
                if (index % 2 == 0) {
                    chars[index] = (chars[index].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                } else {
                    chars[index] = (chars[index].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                }
            }
            // The result is interned and cached, so later calls with the same slot return the same
            // instance without repeating the work.
            val result = String(chars).intern()
            decodedStrings[slot] = result
            return result
        }
    }
}
