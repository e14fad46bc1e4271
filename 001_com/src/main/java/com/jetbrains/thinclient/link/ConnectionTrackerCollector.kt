/*
 * Turns a stream of connection requests into at most one tracked connection job, kept in two
 * references shared with the code that built this collector: the last connection process and the
 * last link. A disconnect request cancels and awaits that job and clears it. A new-connection
 * request either points a still-active job at the new endpoint through its state flow, or starts a
 * fresh connection through ConnectionStarter. A session result launches ConnectionTrackerBody in
 * the given scope, and the other recognised results terminate the loop. Log texts come from a
 * companion table that decodeString unpacks on first use and caches.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.P.M
import com.jetbrains.thinclient.connection.ConnectionEndpoint
import com.jetbrains.thinclient.connection.ConnectionStarter
import com.jetbrains.thinclient.session.ConnectionClosedEvent
import com.jetbrains.thinclient.session.ConnectionSession
import com.jetbrains.thinclient.session.ErrorEvent
import com.jetbrains.thinclient.session.VersionMismatchEvent
import com.jetbrains.thinclient.connection.state.ConnectionStates
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds no state of its own beyond the constructor references, so every change made in emit is
 * written through the shared refs and is visible to their owner after the call.
 */
internal class ConnectionTrackerCollector(
    private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess>,
    private val lastLink: Ref.ObjectRef<URI>,
    private val loop: LinkConnectionLoop,
    private val scope: CoroutineScope
) : FlowCollector<ConnectionRequest> {
  override suspend fun emit(request: ConnectionRequest) {
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decodeString(499376700 - 22833, -499376700 - -269, 21392732719234L))
        // cancelAndJoin suspends until the job has actually completed, so the reference is only
        // cleared once the old connection has stopped.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
      is LinkConnectionLoop.NewConnection -> {
        val uri = request.url
        // Uses URI equality, so the block runs on the first request (lastLink still null) and
        // whenever the link changes, but not for a repeated identical link.
        if (lastLink.element != uri) {
          val instance = M.h.P()
          instance.P(false)
          lastLink.element = uri
        }
        // A previous process whose job is no longer active is ignored here and replaced by a new
        // connection attempt below.
        lastConnection.element?.let { connection ->
          if (connection.job.isActive) {
            val flow = connection.urlFlow
            LinkConnectionLoop.logger.info(
              decodeString(499376700 - 22834, 499376700 - 1142, 21392732719234L) + flow.value.url + decodeString(499376700 - 22835, -499376700 - 4537, 21392732719234L) + uri + "")

            // This is the same flow that was handed to ConnectionTrackerBody at launch, so writing
            // it redirects the running job; the return skips starting a second connection.
            flow.value = ConnectionEndpoint(uri)
            return
          }
        }
        // Reached when there is no tracked process or its job has finished.
        val connectionFlowArguments = ConnectionFlowArguments(loop.getUserName(), uri)
        // Each non-session outcome listed below logs and calls loop.terminate(); lastConnection is
        // left unchanged in those cases.
        when (val result = ConnectionStarter.connect(connectionFlowArguments)) {
          is ConnectionClosedEvent -> {
            LinkConnectionLoop.logger.info(decodeString(499376700 - 22836, 499376700 - 9137, 21392732719234L) + ConnectionStates.Companion.getInstance().getStates().P())
            loop.terminate()
          }
          is ErrorEvent -> {
            LinkConnectionLoop.logger.error(decodeString(499376700 - 22829, -499376700 - -149, 21392732719234L) + uri)
            loop.terminate()
          }
          is VersionMismatchEvent -> {
				  LinkConnectionLoop.logger.error(
					  decodeString(499376700 - 22830, -499376700 - -17343, 21392732719234L) + result.ideVersion +
						      decodeString(499376700 - 22831, 499376700 - 19987, 21392732719234L) + result.clientVersion
				  )
            loop.terminate()
          }
          is ConnectionSession -> {
            LinkConnectionLoop.logger.info(decodeString(499376700 - 22832, -499376700 - -9793, 21392732719234L))
            // Seeded with the requested endpoint; later requests for an active job overwrite this
            // value at the retarget step above.
            val url = MutableStateFlow(ConnectionEndpoint(uri))
            // Pairs the flow with its job so a later Disconnect can cancel it and a later
            // NewConnection can retarget it.
            lastConnection.element = LinkConnectionLoop.ConnectionProcess(
              url,
              scope.launch(CoroutineName(decodeString(499376700 - 22841, -499376700 - 3557, 21392732719234L))) {
                ConnectionTrackerBody(loop, url, result)
              }
            )
          }
        }
      }
    }
  }

  companion object {
	  /**
	   * Raw segments produced by the init block; indexed by the id computed in decodeString.
	   */
	  private var decodedStrings: Array<String?> = arrayOfNulls(0)
	  /**
	   * Per-id cache of finished strings; a null slot means that entry has not been unpacked yet.
	   */
	  private var stringCache: Array<String?> = arrayOfNulls(0)

	  // Builds the encoded string table in two passes, each chunk prefixed by its length
	  init {
		  // One slot per segment; chunkIdx advances once per segment across both passes.
		  val chunks = arrayOfNulls<String>(10)
		  var chunkIdx = 0
		  var encoded = ""
		  var encLen = encoded.length
		  // A Char whose code is the segment length; the first length is set here and each later
		  // one is read from the character right after the previous segment.
		  var segLen = '6'
		  var segStart = -1
		  var chunkKey = 48
		  var secondPass = false

		  while (true) {
			  // segStart begins at -1 and is bumped before each read, which steps over the length
			  // character that precedes every segment.
			  segStart++
			  var segment: CharArray = encoded.substring(segStart, segStart + segLen.code).toCharArray()

			  var i = 0
			  do {
				  // The per-character key is chunkKey xored with one of seven constants chosen by
				  // i % 7, so the pattern repeats every seven characters.
				  val header = chunkKey xor when (i % 7) {
					  0 -> 72
					  1 -> 88
					  2 -> 58
					  3 -> 57
					  4 -> 89
					  5 -> 117
					  else -> 34
				  }
				  segment[i] = (segment[i].code xor header).toChar()
				  i++
			  } while (i < segment.size)

			  chunks[chunkIdx++] = String(segment).intern()
			  segStart += segLen.code
			  if (segStart < encLen) {
				  segLen = encoded[segStart]
			  } else if (!secondPass) {
				  encoded = ""
				  encLen = encoded.length
				  segLen = '\u000f'
				  segStart = -1
				  chunkKey = 1
				  secondPass = true
			  } else {
				  break
			  }
		  }

		  decodedStrings = chunks
		  stringCache = arrayOfNulls(10)
	  }

	  // Decodes the table entry selected by the keys once and caches it
	  private fun decodeString(x: Int, y: Int, z: Long): String {
		  // Keeps the low 16 bits of x xor the low int of z xor a constant; the result indexes
		  // both ten-slot arrays.
		  val id = ((x xor z.toInt() xor -0x7e77) and 0xffff)
		  if (stringCache[id] == null) {
			  val chars = decodedStrings[id]!!.toCharArray()
			  // The low byte of the entry's first character picks a substitution value from this
			  // 256-way table.
			  val tab = when (chars[0].code and 255) {
				  0 -> 37
				  1 -> 147
				  2 -> 69
				  3 -> 251
				  4 -> 191
				  5 -> 189
				  6 -> 202
				  7 -> 184
				  8 -> 35
				  9 -> 79
				  10 -> 3
				  11 -> 124
				  12 -> 142
				  13 -> 97
				  14 -> 198
				  15 -> 117
				  16 -> 82
				  17 -> 209
				  18 -> 182
				  19 -> 177
				  20 -> 33
				  21 -> 42
				  22 -> 16
				  23 -> 63
				  24 -> 25
				  25 -> 218
				  26 -> 221
				  27 -> 166
				  28 -> 9
				  29 -> 48
				  30 -> 242
				  31 -> 6
				  32 -> 176
				  33 -> 89
				  34 -> 165
				  35 -> 153
				  36 -> 167
				  37 -> 36
				  38 -> 113
				  39 -> 230
				  40 -> 201
				  41 -> 77
				  42 -> 23
				  43 -> 239
				  44 -> 226
				  45 -> 15
				  46 -> 149
				  47 -> 76
				  48 -> 227
				  49 -> 102
				  50 -> 125
				  51 -> 11
				  52 -> 245
				  53 -> 83
				  54 -> 26
				  55 -> 150
				  56 -> 254
				  57 -> 34
				  58 -> 104
				  59 -> 30
				  60 -> 100
				  61 -> 99
				  62 -> 24
				  63 -> 135
				  64 -> 72
				  65 -> 93
				  66 -> 75
				  67 -> 132
				  68 -> 64
				  69 -> 208
				  70 -> 246
				  71 -> 45
				  72 -> 136
				  73 -> 128
				  74 -> 234
				  75 -> 66
				  76 -> 61
				  77 -> 225
				  78 -> 206
				  79 -> 192
				  80 -> 13
				  81 -> 186
				  82 -> 28
				  83 -> 240
				  84 -> 84
				  85 -> 21
				  86 -> 31
				  87 -> 217
				  88 -> 148
				  89 -> 17
				  90 -> 96
				  91 -> 170
				  92 -> 127
				  93 -> 168
				  94 -> 204
				  95 -> 73
				  96 -> 134
				  97 -> 250
				  98 -> 228
				  99 -> 141
				  100 -> 0
				  101 -> 200
				  102 -> 188
				  103 -> 7
				  104 -> 22
				  105 -> 233
				  106 -> 143
				  107 -> 199
				  108 -> 253
				  109 -> 43
				  110 -> 236
				  111 -> 41
				  112 -> 214
				  113 -> 80
				  114 -> 231
				  115 -> 103
				  116 -> 120
				  117 -> 205
				  118 -> 44
				  119 -> 18
				  120 -> 185
				  121 -> 14
				  122 -> 223
				  123 -> 244
				  124 -> 52
				  125 -> 47
				  126 -> 183
				  127 -> 78
				  128 -> 121
				  129 -> 181
				  130 -> 171
				  131 -> 86
				  132 -> 58
				  133 -> 159
				  134 -> 249
				  135 -> 212
				  136 -> 106
				  137 -> 65
				  138 -> 229
				  139 -> 162
				  140 -> 179
				  141 -> 178
				  142 -> 213
				  143 -> 152
				  144 -> 60
				  145 -> 247
				  146 -> 255
				  147 -> 157
				  148 -> 81
				  149 -> 39
				  150 -> 110
				  151 -> 90
				  152 -> 56
				  153 -> 154
				  154 -> 107
				  155 -> 129
				  156 -> 114
				  157 -> 169
				  158 -> 118
				  159 -> 5
				  160 -> 138
				  161 -> 95
				  162 -> 50
				  163 -> 49
				  164 -> 222
				  165 -> 174
				  166 -> 139
				  167 -> 46
				  168 -> 51
				  169 -> 155
				  170 -> 8
				  171 -> 101
				  172 -> 71
				  173 -> 62
				  174 -> 119
				  175 -> 108
				  176 -> 4
				  177 -> 207
				  178 -> 194
				  179 -> 12
				  180 -> 163
				  181 -> 193
				  182 -> 122
				  183 -> 175
				  184 -> 164
				  185 -> 133
				  186 -> 211
				  187 -> 232
				  188 -> 94
				  189 -> 160
				  190 -> 146
				  191 -> 123
				  192 -> 53
				  193 -> 173
				  194 -> 190
				  195 -> 140
				  196 -> 87
				  197 -> 40
				  198 -> 252
				  199 -> 224
				  200 -> 20
				  201 -> 92
				  202 -> 85
				  203 -> 235
				  204 -> 74
				  205 -> 243
				  206 -> 145
				  207 -> 130
				  208 -> 19
				  209 -> 172
				  210 -> 70
				  211 -> 156
				  212 -> 131
				  213 -> 68
				  214 -> 105
				  215 -> 109
				  216 -> 197
				  217 -> 10
				  218 -> 32
				  219 -> 151
				  220 -> 116
				  221 -> 220
				  222 -> 67
				  223 -> 144
				  224 -> 180
				  225 -> 187
				  226 -> 112
				  227 -> 57
				  228 -> 219
				  229 -> 27
				  230 -> 54
				  231 -> 1
				  232 -> 115
				  233 -> 111
				  234 -> 88
				  235 -> 203
				  236 -> 91
				  237 -> 237
				  238 -> 241
				  239 -> 38
				  240 -> 2
				  241 -> 59
				  242 -> 195
				  243 -> 126
				  244 -> 248
				  245 -> 55
				  246 -> 98
				  247 -> 216
				  248 -> 158
				  249 -> 137
				  250 -> 161
				  251 -> 210
				  252 -> 196
				  253 -> 215
				  254 -> 29
				  else -> 238
			  }
			  // Two starting keys come from the low and second bytes of y xor the low int of z,
			  // each reduced by the table value and wrapped back into 0..255.
			  var evenKey = ((y xor z.toInt()) and 255) - tab
			  if (evenKey < 0) evenKey += 256
			  var oddKey = (((y xor z.toInt()) and 65535) ushr 8) - tab
			  if (oddKey < 0) oddKey += 256

			  // Even and odd positions use separate running keys.
			  for (i in chars.indices) {
				  when (i % 2) {
					  0 -> {
						  chars[i] = (chars[i].code xor evenKey).toChar()
						  // The next key is the 8-bit left rotation by 5 of the current key xored
						  // with the just-produced character; for key 129 (10000001) the rotation
						  // gives 48 (00110000), so each output depends on every earlier character
						  // of the same parity.
						  evenKey = (((evenKey shl 5) or (evenKey ushr 3)) xor chars[i].code) and 255
					  }
					  else -> { 
						  chars[i] = (chars[i].code xor oddKey).toChar()
						  oddKey = (((oddKey shl 5) or (oddKey ushr 3)) xor chars[i].code) and 255
					  }
				  }
			  }

			  // Stored interned, so repeated calls with the same id return the cached instance
			  // without redoing the work.
			  stringCache[id] = String(chars).intern()
		  }
		  return stringCache[id]!!
	  }
  }
}
