/*
 * Drives reconnection of a client session: run launches a background connection block on the given
 * scope, then calls the owner's connection prologue with the newest settings from stateFlow again
 * and again until one attempt returns normally. Every attempt moves the shared connection state
 * machine to Connecting and runs inside a lifetime nested in one connection lifetime taken up
 * front. Each attempt that throws reports a failed reconnection to the usage collector. After
 * success the background block is cancelled and the owner is told how long reconnection took. Log
 * texts come from a companion that fills a table once and deciphers entries lazily by index.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.P.B.B
import com.intellij.platform.split.connection.P.B.P
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.errors.FatalConnectionException
import com.jetbrains.thinclient.connection.options.reconnect.ReconnectSettings
import com.jetbrains.thinclient.connection.state.ConnectionStates
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps no state of its own between runs; each call to run works only on locals, the settings flow
 * and the supervisor's lifetimes, session, logging and prologue.
 */
internal class ReconnectLoop(
    private val stateFlow: StateFlow<ConnectionSettings>,
    private val owner: ConnectionSupervisor,
) {
  /**
   * Retries the connection with the latest settings until an attempt succeeds. Each attempt runs
   * in a lifetime nested into the next connection lifetime. Failures of type [B] or
   * [FatalConnectionException] are rethrown unless the URI has changed since the attempt; any other
   * failure is retried after the configured reconnect delay.
   */
  suspend fun run(scope: CoroutineScope) {
    // Read once, for the background block and the first log line; the loop reads stateFlow again
    // on every pass, so later changes are picked up.
    val initialSettings = stateFlow.value

    owner.logInfo(
      ConnectionSupervisor.logger,
      decrypt(-1068875850 - 31987, 1068875850 + 31431, STRING_KEY.toInt()) + initialSettings.uri,
    )

    // Started before the retry loop and cancelled only after an attempt succeeds, so it runs
    // alongside every attempt and delay.
    val loop = scope.launch(Dispatchers.Default) {
      connectionBlock(
        initialSettings,
        scope
      )
    }

    // Taken once. Each attempt's lifetime is nested inside it, and the lifetime of the attempt
    // that succeeds is left alive under it.
    val connectionLifetimeDef = owner.connectionLifetimes.next()
    var settings = stateFlow.value
    // Marked before the first attempt, so the duration reported at the end covers every failed
    // attempt and delay, e.g. two failures with a 5 s delay each add at least 10 s.
    val reconnectionAttemptTime = TimeSource.Monotonic.markNow()

    var reconnectDur: Duration

    while (true) {
      // Throws CancellationException once the scope is cancelled, including between the immediate
      // retries after a URI change, which do not delay.
      scope.ensureActive()
      // Reading again here means a retry uses whatever settings were published during the previous
      // attempt or delay.
      settings = stateFlow.value
      ConnectionStates.machine.transitionTo(ConnectionStateKind.Connecting)

      val connectionAttemptLifetime = connectionLifetimeDef.createNested()
      // A normal return from the prologue breaks out with settings holding the values of the
      // attempt that succeeded; a throw makes the failure this value.
      val lastContinuation: Throwable = try {
        connectionAttemptLifetime.let { owner.connectionPrologue(it.lifetime, settings) }

        break
      } catch (e: CancellationException) {
        connectionAttemptLifetime.terminate()
        throw e
      } catch (th: Throwable) {
        // Ending the nested lifetime on failure releases whatever the attempt bound to it before
        // the next try.
        connectionAttemptLifetime.terminate()
        th
      }

      // Recorded for every failed attempt, whether it is retried or rethrown, with the current
      // ping readings converted to Int.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
        owner.session.connectionInfo.connectionKind,
        true,
        owner.session.connectionInfo.transportKind,
        owner.session.pingMonitor.pingDirect.value.toInt(),
        owner.session.pingMonitor.pingUiThread.value.toInt(),
      )

      when (lastContinuation) {
        is B, is FatalConnectionException -> {
          // These failures are only retried when the URI has changed in the meantime.
          val currentParams = stateFlow.value
          // Compares the newest URI with the one this attempt used. E.g. if an attempt on URI A
          // fails this way while stateFlow now holds URI C, the failure is only logged and C is
          // tried on the next pass with no delay.
          if (currentParams.uri != settings.uri) {
            owner.logInfo(
              ConnectionSupervisor.logger,
              decrypt(-1068875850 - 31988, 1068875850 + 26507, STRING_KEY.toInt()) + currentParams.uri +
                decrypt(-1068875850 - 31989, 1068875850 + 17499, STRING_KEY.toInt()) + settings.uri +
                decrypt(-1068875850 - 31990, -1068875850 - 36652, STRING_KEY.toInt()),
            )
          } else {
            if (lastContinuation is B) {
              owner.logInfo(
                ConnectionSupervisor.logger,
                decrypt(-1068875850 - 31983, -1068875850 - 40150, STRING_KEY.toInt()) +
                  lastContinuation.message +
                  decrypt(-1068875850 - 31984, 1068875850 + 32342, STRING_KEY.toInt()), lastContinuation,
              )
            } else {
              owner.logInfo(
                ConnectionSupervisor.logger,
                decrypt(-1068875850 - 31985, -1068875850 - 36554, STRING_KEY.toInt()) +
                  (lastContinuation as P).message +
                  decrypt(-1068875850 - 31986, 1068875850 + 22027, STRING_KEY.toInt()), lastContinuation,
              )
            }
            // Ends run with the failure; the attempt's lifetime was already terminated and
            // reconnectionSucceeded is not called.
            throw lastContinuation
          }
        }
        else -> {
          // Read from the settings service on each failure, so a changed delay takes effect on the
          // next retry.
          reconnectDur =
            ReconnectSettings.getInstance().reconnectDelay

          owner.logInfo(
            ConnectionSupervisor.logger,
            decrypt(-1068875850 - 31979, -1068875850 - 40834, STRING_KEY.toInt()) +
              lastContinuation.message
              + decrypt(-1068875850 - 31980, 1068875850 + 18249, STRING_KEY.toInt()) + reconnectDur.toString(),
            lastContinuation,
          )

          // Suspends and can be cancelled; cancellation here propagates out of run.
          delay(reconnectDur)
        }
      }
    }

    // Reuses reconnectDur to hold the total time elapsed since the mark, not a delay.
    reconnectDur = reconnectionAttemptTime.elapsedNow()

    loop.cancel()

    // Checked again so that a scope cancelled just as the prologue returned does not report
    // success.
    scope.ensureActive()
    owner.reconnectionSucceeded(reconnectDur)

    // Uses the URI of the attempt that succeeded, which may differ from initialSettings if
    // stateFlow changed during the loop.
    val capturedSettings = settings.uri

    owner.logInfo(
      ConnectionSupervisor.logger,
      decrypt(-1068875850 - 31981, 1068875850 + 16769, STRING_KEY.toInt()) + capturedSettings +
        decrypt(-1068875850 - 31982, -1068875850 - 41537, STRING_KEY.toInt()) + reconnectDur.inWholeMilliseconds +
        decrypt(-1068875850 - 31975, -1068875850 - 22540, STRING_KEY.toInt()),
    )
  }

  companion object {
    /**
     * Only its low 32 bits are used, through toInt(), as the key passed to decrypt.
     */
    private const val STRING_KEY = 96792451888157L

    // Log texts are stored enciphered and deciphered on first use.
    private val encrypted: Array<String?> = arrayOfNulls(14)
    /**
     * Cache of deciphered texts at the same indexes as encrypted; a slot stays null until decrypt
     * first asks for it.
     */
    private val decrypted: Array<String?> = arrayOfNulls(14)

    init {
      // The second call goes on filling from the index the first returned, so both groups share
      // one table.
      val count = unpack("", 43, 121, 0)
      unpack("", 3, 23, count)
    }

    /**
     * Splits blob into chunks: the first chunk is firstLength chars long, and each later chunk's
     * length is the char just before it. Every char of a chunk is xored with xorKey mixed with a
     * seven-step key, and each chunk is stored at the next slot from start. Returns the next free
     * index.
     */
    private fun unpack(blob: String, firstLength: Int, xorKey: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // Chooses by position, so a char's key depends on both xorKey and j mod 7, e.g. j = 9
          // uses the entry for 2.
          val chunkKey = when (j % 7) {
            0 -> 73
            1 -> 121
            2 -> 89
            3 -> 80
            4 -> 11
            5 -> 74
            else -> 25
          }
          chars[j] = (chars[j].code xor (xorKey xor chunkKey)).toChar()
          j++
        } while (j < chars.size)
        encrypted[count++] = String(chars).intern()
        pos += length
        // Stops when the next chunk would start at or past the end; otherwise the char at pos
        // gives the next length and is skipped.
        if (pos >= blob.length) {
          return count
        }
        length = blob[pos].code
        pos++
      }
    }

    /**
     * Deciphers the text at a slot chosen from id and key, using two running byte keys derived
     * from salt, key and a per-text seed, one for even positions and one for odd positions. The
     * result is cached, so each slot is deciphered at most once.
     */
    private fun decrypt(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits select the slot. The result must be below 14 and name a slot that
      // unpack filled, or the array access or the !! throws.
      val index = (id xor key xor 0xfffff6de.toInt()) and 0xffff
      if (decrypted[index] == null) {
        val chars = encrypted[index]!!.toCharArray()
        // The seed comes from the low byte of the first stored char, so each text carries its own
        // starting offset.
        val seed = seedOf(chars[0].code and 0xff)
        val mixed = salt xor key
        // Low byte of salt xor key minus the seed, wrapped into 0..255; e.g. a low byte of 5 with
        // seed 10 gives -5 + 256 = 251.
        var even = (mixed and 0xff) - seed
        if (even < 0) {
          even += 256
        }
        // The second byte of the mix gives the separate key for odd positions, wrapped the same
        // way.
        var odd = ((mixed and 0xffff) ushr 8) - seed
        if (odd < 0) {
          odd += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor even).toChar()
            // Rotates the 8-bit key right by 3, then mixes in the deciphered char, e.g. key 17
            // (00010001) rotates to 34 (00100010) before the xor; each step therefore depends on
            // earlier output.
            even = (((even ushr 3) or (even shl 5)) xor chars[k].code) and 0xff
          } else {
            chars[k] = (chars[k].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[k].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same index return the stored text without
        // deciphering again.
        decrypted[index] = String(chars).intern()
      }
      return decrypted[index]!!
    }

    /**
     * Fixed lookup from a byte to a seed; the caller masks its input with 0xff, so only 255
     * reaches the else branch.
     */
    private fun seedOf(value: Int): Int = when (value) {
      0 -> 253
      1 -> 123
      2 -> 236
      3 -> 110
      4 -> 101
      5 -> 210
      6 -> 227
      7 -> 120
      8 -> 51
      9 -> 11
      10 -> 59
      11 -> 152
      12 -> 48
      13 -> 215
      14 -> 162
      15 -> 212
      16 -> 238
      17 -> 98
      18 -> 195
      19 -> 211
      20 -> 25
      21 -> 34
      22 -> 77
      23 -> 15
      24 -> 37
      25 -> 73
      26 -> 130
      27 -> 114
      28 -> 203
      29 -> 43
      30 -> 79
      31 -> 105
      32 -> 116
      33 -> 106
      34 -> 35
      35 -> 155
      36 -> 231
      37 -> 214
      38 -> 200
      39 -> 42
      40 -> 216
      41 -> 149
      42 -> 189
      43 -> 143
      44 -> 132
      45 -> 31
      46 -> 29
      47 -> 128
      48 -> 64
      49 -> 251
      50 -> 81
      51 -> 164
      52 -> 3
      53 -> 220
      54 -> 22
      55 -> 10
      56 -> 138
      57 -> 224
      58 -> 174
      59 -> 140
      60 -> 109
      61 -> 193
      62 -> 186
      63 -> 185
      64 -> 108
      65 -> 83
      66 -> 199
      67 -> 240
      68 -> 157
      69 -> 39
      70 -> 104
      71 -> 154
      72 -> 188
      73 -> 117
      74 -> 92
      75 -> 0
      76 -> 45
      77 -> 170
      78 -> 68
      79 -> 222
      80 -> 46
      81 -> 90
      82 -> 136
      83 -> 69
      84 -> 58
      85 -> 246
      86 -> 209
      87 -> 40
      88 -> 80
      89 -> 173
      90 -> 119
      91 -> 191
      92 -> 8
      93 -> 169
      94 -> 133
      95 -> 66
      96 -> 147
      97 -> 183
      98 -> 205
      99 -> 30
      100 -> 53
      101 -> 82
      102 -> 158
      103 -> 233
      104 -> 28
      105 -> 129
      106 -> 67
      107 -> 244
      108 -> 13
      109 -> 181
      110 -> 228
      111 -> 122
      112 -> 142
      113 -> 202
      114 -> 243
      115 -> 176
      116 -> 99
      117 -> 107
      118 -> 198
      119 -> 223
      120 -> 177
      121 -> 167
      122 -> 168
      123 -> 33
      124 -> 75
      125 -> 171
      126 -> 245
      127 -> 248
      128 -> 1
      129 -> 76
      130 -> 6
      131 -> 252
      132 -> 127
      133 -> 63
      134 -> 196
      135 -> 126
      136 -> 86
      137 -> 218
      138 -> 23
      139 -> 148
      140 -> 255
      141 -> 60
      142 -> 131
      143 -> 96
      144 -> 62
      145 -> 207
      146 -> 141
      147 -> 89
      148 -> 235
      149 -> 2
      150 -> 97
      151 -> 49
      152 -> 32
      153 -> 111
      154 -> 156
      155 -> 44
      156 -> 221
      157 -> 219
      158 -> 65
      159 -> 26
      160 -> 125
      161 -> 225
      162 -> 172
      163 -> 55
      164 -> 197
      165 -> 184
      166 -> 118
      167 -> 103
      168 -> 144
      169 -> 71
      170 -> 20
      171 -> 213
      172 -> 56
      173 -> 159
      174 -> 74
      175 -> 16
      176 -> 4
      177 -> 187
      178 -> 100
      179 -> 153
      180 -> 232
      181 -> 175
      182 -> 72
      183 -> 139
      184 -> 115
      185 -> 241
      186 -> 121
      187 -> 36
      188 -> 163
      189 -> 146
      190 -> 239
      191 -> 192
      192 -> 124
      193 -> 17
      194 -> 250
      195 -> 161
      196 -> 50
      197 -> 57
      198 -> 182
      199 -> 95
      200 -> 145
      201 -> 180
      202 -> 14
      203 -> 249
      204 -> 47
      205 -> 38
      206 -> 226
      207 -> 208
      208 -> 234
      209 -> 27
      210 -> 151
      211 -> 84
      212 -> 150
      213 -> 21
      214 -> 165
      215 -> 194
      216 -> 135
      217 -> 93
      218 -> 113
      219 -> 78
      220 -> 18
      221 -> 206
      222 -> 61
      223 -> 190
      224 -> 41
      225 -> 5
      226 -> 229
      227 -> 24
      228 -> 52
      229 -> 179
      230 -> 247
      231 -> 88
      232 -> 217
      233 -> 204
      234 -> 9
      235 -> 85
      236 -> 178
      237 -> 12
      238 -> 19
      239 -> 102
      240 -> 54
      241 -> 254
      242 -> 87
      243 -> 137
      244 -> 160
      245 -> 237
      246 -> 70
      247 -> 201
      248 -> 112
      249 -> 230
      250 -> 7
      251 -> 94
      252 -> 166
      253 -> 91
      254 -> 134
      else -> 242
    }
  }
}
