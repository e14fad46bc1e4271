/*
 * Runs once per loaded class when a project opens. If Code With Me is available, it reads three
 * values (port, host and path) through reflective calls that all go to the same resolved method.
 * When a port is given, it points the project's mock lobby server at that host and port and stops.
 * When a path is given instead, it clears the path, waits for a non-loading lobby configuration,
 * starts the mock server and writes the server's address into the file at that path. Every message
 * comes from decodeString, which reads from a table the companion's initializer fills, and any
 * failure is logged instead of thrown.
 */
package com.intellij.cwm.lobby

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.lobby.testing.server.MockLobbyServer
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.writeText

/**
 * Startup activity; all shared state lives in the companion, so the once-only guard and the string
 * caches are shared by every project.
 */
internal class CodeWithMeLobbyActivity : ProjectActivity {
  companion object {
    /**
     * Holds 38 interned raw chunks, indexed by slot, and filled once by the initializer below.
     */
    private val encoded: Array<String?>
    /**
     * Caches decoded text per slot; an entry is null until decodeString first resolves that slot,
     * after which the same interned string is returned.
     */
    private val decoded: Array<String?>

    init {
      // Unpacks the string table; every chunk is preceded by its length
      val table = arrayOfNulls<String>(38)
      // count is the next free slot; each chunk fills exactly one slot, so more than 38 chunks
      // would overflow the table.
      var count = 0
      var data = ""
      var length = data.length
      // The first chunk's length comes from a character code, while later lengths are read from
      // the data itself.
      var chunkLength = '+'.code
      // offset starts at -1 because the loop increments it before reading, which also skips each
      // length character.
      var offset = -1
      var seed = 26
      var lastPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask repeats every seven characters and is XORed with the current part's seed, so
          // the same character decodes differently at different positions.
          val mask = when (index % 7) {
            0 -> 77
            1 -> 18
            2 -> 77
            3 -> 71
            4 -> 74
            5 -> 10
            else -> 3
          }
          chars[index] = (chars[index].code xor (seed xor mask)).toChar()
          index++
        } while (index < chars.size)
        // Interning makes equal table entries the same instance.
        table[count++] = String(chars).intern()
        offset += chunkLength
        // A further length character means another chunk in this part; otherwise the loop moves on
        // to the second part or stops.
        if (offset < length) {
          chunkLength = data[offset].code
          continue
        }
        // There are exactly two parts, and lastPart ends the loop after the second one.
        if (lastPart) break
        // The second part restarts parsing with its own first length and seed.
        data = ""
        length = data.length
        chunkLength = '\u001c'.code
        offset = -1
        seed = 85
        lastPart = true
      }
      encoded = table
      decoded = arrayOfNulls(38)
    }

    @JvmField
    val settingKey: String = decodeString(-1215129045, -1215124357, 36759409959423L.toInt())
    @JvmField
    val urlKey: String = decodeString(-1215129044, -1215112366, 36759409959423L.toInt())
    private val tagName: String = decodeString(-1215129043, -1215103093, 36759409959423L.toInt())

    private val LOG = logger<CodeWithMeLobbyActivity>()
    /**
     * This flag is shared across all projects, so only the first execute call that gets past the
     * availability check does any work.
     */
    private val started = AtomicBoolean(false)

    /**
     * Maps id and key to a slot, then undoes a running-key XOR on that slot's chunk. Each slot is
     * decoded at most once and afterwards served from the cache.
     */
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits are used, and the result must land in 0..37 or the array lookup
      // throws.
      val slot = (id xor key xor 0x3bf7) and 0xffff
      if (decoded[slot] == null) {
        val chars = encoded[slot]!!.toCharArray()
        // The starting shift is picked by the low byte of the chunk's first character, so the
        // shift varies from chunk to chunk.
        val shift = when (chars[0].code and 0xff) {
          0 -> 132
          1 -> 154
          2 -> 139
          3 -> 185
          4 -> 116
          5 -> 52
          6 -> 115
          7 -> 42
          8 -> 45
          9 -> 112
          10 -> 205
          11 -> 133
          12 -> 164
          13 -> 253
          14 -> 80
          15 -> 29
          16 -> 64
          17 -> 232
          18 -> 134
          19 -> 249
          20 -> 254
          21 -> 58
          22 -> 160
          23 -> 162
          24 -> 99
          25 -> 70
          26 -> 171
          27 -> 199
          28 -> 46
          29 -> 11
          30 -> 66
          31 -> 1
          32 -> 86
          33 -> 100
          34 -> 207
          35 -> 227
          36 -> 142
          37 -> 229
          38 -> 131
          39 -> 220
          40 -> 250
          41 -> 147
          42 -> 251
          43 -> 196
          44 -> 17
          45 -> 226
          46 -> 165
          47 -> 8
          48 -> 158
          49 -> 166
          50 -> 234
          51 -> 159
          52 -> 245
          53 -> 195
          54 -> 110
          55 -> 68
          56 -> 148
          57 -> 151
          58 -> 90
          59 -> 83
          60 -> 243
          61 -> 172
          62 -> 236
          63 -> 0
          64 -> 18
          65 -> 184
          66 -> 193
          67 -> 79
          68 -> 214
          69 -> 94
          70 -> 218
          71 -> 204
          72 -> 149
          73 -> 231
          74 -> 106
          75 -> 101
          76 -> 9
          77 -> 13
          78 -> 170
          79 -> 54
          80 -> 129
          81 -> 37
          82 -> 107
          83 -> 191
          84 -> 239
          85 -> 230
          86 -> 85
          87 -> 38
          88 -> 5
          89 -> 242
          90 -> 155
          91 -> 169
          92 -> 126
          93 -> 137
          94 -> 216
          95 -> 176
          96 -> 93
          97 -> 240
          98 -> 40
          99 -> 76
          100 -> 157
          101 -> 73
          102 -> 27
          103 -> 92
          104 -> 189
          105 -> 130
          106 -> 108
          107 -> 81
          108 -> 235
          109 -> 190
          110 -> 118
          111 -> 127
          112 -> 178
          113 -> 16
          114 -> 30
          115 -> 72
          116 -> 65
          117 -> 91
          118 -> 74
          119 -> 210
          120 -> 219
          121 -> 67
          122 -> 247
          123 -> 167
          124 -> 53
          125 -> 69
          126 -> 24
          127 -> 109
          128 -> 61
          129 -> 128
          130 -> 212
          131 -> 138
          132 -> 182
          133 -> 145
          134 -> 173
          135 -> 197
          136 -> 43
          137 -> 181
          138 -> 23
          139 -> 140
          140 -> 104
          141 -> 201
          142 -> 33
          143 -> 123
          144 -> 28
          145 -> 225
          146 -> 183
          147 -> 135
          148 -> 59
          149 -> 202
          150 -> 34
          151 -> 22
          152 -> 124
          153 -> 198
          154 -> 39
          155 -> 21
          156 -> 255
          157 -> 102
          158 -> 119
          159 -> 187
          160 -> 95
          161 -> 156
          162 -> 146
          163 -> 152
          164 -> 161
          165 -> 237
          166 -> 244
          167 -> 213
          168 -> 203
          169 -> 150
          170 -> 141
          171 -> 120
          172 -> 15
          173 -> 25
          174 -> 224
          175 -> 122
          176 -> 31
          177 -> 87
          178 -> 84
          179 -> 6
          180 -> 211
          181 -> 174
          182 -> 88
          183 -> 233
          184 -> 136
          185 -> 47
          186 -> 163
          187 -> 56
          188 -> 32
          189 -> 222
          190 -> 2
          191 -> 63
          192 -> 75
          193 -> 144
          194 -> 7
          195 -> 57
          196 -> 143
          197 -> 44
          198 -> 78
          199 -> 208
          200 -> 125
          201 -> 117
          202 -> 113
          203 -> 35
          204 -> 51
          205 -> 49
          206 -> 177
          207 -> 55
          208 -> 206
          209 -> 50
          210 -> 20
          211 -> 19
          212 -> 223
          213 -> 194
          214 -> 241
          215 -> 96
          216 -> 248
          217 -> 111
          218 -> 4
          219 -> 114
          220 -> 12
          221 -> 192
          222 -> 10
          223 -> 228
          224 -> 98
          225 -> 175
          226 -> 97
          227 -> 238
          228 -> 209
          229 -> 179
          230 -> 82
          231 -> 14
          232 -> 41
          233 -> 105
          234 -> 252
          235 -> 180
          236 -> 48
          237 -> 77
          238 -> 221
          239 -> 62
          240 -> 26
          241 -> 60
          242 -> 246
          243 -> 217
          244 -> 168
          245 -> 3
          246 -> 71
          247 -> 89
          248 -> 188
          249 -> 103
          250 -> 153
          251 -> 121
          252 -> 215
          253 -> 36
          254 -> 200
          else -> 186
        }
        // salt XOR key supplies two seed bytes: the low byte for even positions and the next byte
        // for odd positions.
        val mixed = salt xor key
        // The subtraction wraps into 0..255. For example, a low byte of 10 with a shift of 20
        // gives -10, which becomes 246.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions use separate running keys, so each key advances only on its own
        // positions.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor even).toChar()
            // After each character, its key is rotated right by 3 within 8 bits and XORed with the
            // decoded character. For example, a key of 1 rotates to 32, so later characters depend
            // on earlier ones.
            even = (((even ushr 3) or (even shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Storing the result in the cache means later calls with any id that maps to this slot
        // skip the work above.
        decoded[slot] = String(chars).intern()
      }
      return decoded[slot]!!
    }
  }

  /**
   * Returns early when Code With Me is unavailable, when another project already ran this, or when
   * no path is given; otherwise it walks the lobby setup described above.
   */
  override suspend fun execute(project: Project) {
    // Only key.toInt(), the low 32 bits, is used by every decodeString call in this method.
    val key = 14062242096110L
    try {
      if (!CodeWithMeAvailabilityService.isAvailable) return
      // getAndSet claims the run atomically, so two projects opening at once cannot both pass.
      if (started.getAndSet(true)) {
        // Started already once for a project
        return
      }

      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // The arguments built for each lookup are spread into a static reflective call (null
      // receiver), and the result is cast to a nullable string. toIntOrNull turns a missing or
      // non-numeric value into a null port.
      val port = ReflectionHelper.argumentsOf(decodeString(519168270 - 2293, -519168270 - -13848, key.toInt()))
        .let {
          try {
            ReflectionHelper.resolveMethod(-2150610984721919292L, key).invoke(null, *it) as String?
          }
          catch (e: InvocationTargetException) {
            // Rethrowing the cause lets the outer catch log the real failure rather than the
            // reflection wrapper.
            throw e.targetException
          }
        }
        ?.toIntOrNull()

      val host = ReflectionHelper.argumentsOf(decodeString(519168270 - 2294, 519168270 - 7762, key.toInt()))
        .let {
          try {
            ReflectionHelper.resolveMethod(-2150610984721919292L, key).invoke(null, *it) as String?
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
        }

      // The path is made absolute so that its parent, used for the temp file below, is never null
      // for a relative value.
      val workingDir = ReflectionHelper.argumentsOf(decodeString(519168270 - 2291, 519168270 - 22526, key.toInt()))
        .let {
          try {
            ReflectionHelper.resolveMethod(-2150610984721919292L, key).invoke(null, *it) as String?
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
        }
        ?.let { Path.of(it).toAbsolutePath() }

      // Port and path are mutually exclusive. Supplying both throws IllegalStateException, which
      // the outer catch logs.
      check(port == null || workingDir == null) {
        decodeString(519168270 - 2292, -519168270 - -22074, key.toInt())
      }
      // Because of the check, a non-null port means the path is null, so this run ends at the
      // return below after configuring the server.
      if (port != null) {
        LOG.info(decodeString(519168270 - 2289, 519168270 - 8789, key.toInt()) + port +
                 decodeString(519168270 - 2290, -519168270 - 3924, key.toInt()) + host)
        // A missing host falls back to a fixed default.
        MockLobbyServer.getInstance(project).configure(
          host ?: decodeString(519168270 - 2287, -519168270 - -19638, key.toInt()), port)
      }
      if (workingDir != null) {
        LOG.info(decodeString(519168270 - 2288, 519168270 - 15819, key.toInt()) + workingDir)
      } else {
        return
      }
      // An existing file at the path is moved aside rather than deleted in place.
      if (Files.exists(workingDir)) {
        LOG.info(workingDir.toString() + decodeString(519168270 - 2301, 519168270 - 20947, key.toInt()))
        // The temp file gives the move a unique target in the same parent folder; REPLACE_EXISTING
        // lets the move overwrite it.
        val tempDir = Files.createTempFile(workingDir.parent, "", decodeString(519168270 - 2302, 519168270 - 4405, key.toInt()))
        val tempPath = tempDir.toAbsolutePath()
        Files.move(workingDir, tempPath, StandardCopyOption.REPLACE_EXISTING)
        LOG.info(decodeString(519168270 - 2297, 519168270 - 22442, key.toInt()) + workingDir +
                 decodeString(519168270 - 2298, -519168270 - -21573, key.toInt()) + tempPath)
        // Deleting the moved copy leaves the path free for the address written later.
        Files.delete(tempPath)
        LOG.info(decodeString(519168270 - 2295, -519168270 - -18325, key.toInt()) + tempPath)
      }

      // A missing settings service becomes a RuntimeException whose message names the class, its
      // class loader and the current client id.
      val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java) ?: throw RuntimeException(
        decodeString(519168270 - 2296, 519168270 - 9898, key.toInt()) + CodeWithMeSystemSettings::class.java.name +
        decodeString(519168270 - 2309, -519168270 - -5827, key.toInt()) + CodeWithMeSystemSettings::class.java.classLoader +
        decodeString(519168270 - 2310, 519168270 - 12305, key.toInt()) + ClientId.currentOrNull + ')'
      )
      // first suspends until the configuration flow emits a value other than Loading. Disabled and
      // Enterprise configurations end the run through error.
      when (val configuration = settings.currentConfig.first { it != LobbyServerConfiguration.Loading }) {
        LobbyServerConfiguration.Disabled -> {
          error(decodeString(519168270 - 2307, -519168270 - -15478, key.toInt()))
        }
        is LobbyServerConfiguration.Enterprise -> {
          error(decodeString(519168270 - 2308, 519168270 - 6823, key.toInt()))
        }
        is LobbyServerConfiguration.Public -> {
          // Only an editable URL equal to the default is replaced; the replacement is stored
          // through a freshly looked-up settings service.
          if (configuration.url.isEditable && configuration.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            LOG.error(decodeString(519168270 - 2305, 519168270 - 14655, key.toInt()))
            val service = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java) ?: throw RuntimeException(
              decodeString(519168270 - 2306, -519168270 - -10382, key.toInt()) + CodeWithMeSystemSettings::class.java.name +
              decodeString(519168270 - 2303, -519168270 - -15079, key.toInt()) + CodeWithMeSystemSettings::class.java.classLoader +
              decodeString(519168270 - 2304, -519168270 - 2329, key.toInt()) + ClientId.currentOrNull + ')'
            )
            service.setLobbyUrlToPropertiesComponent(URL(decodeString(519168270 - 2317, 519168270 - 22731, key.toInt())))
          }
          // The URL is read from the configuration captured before the replacement above.
          val lobbyServerUrl = configuration.url.serverURL
          LOG.info(decodeString(519168270 - 2315, 519168270 - 16284, key.toInt()) + lobbyServerUrl)
          // Waits at most one minute for the server's address; a timeout throws and is logged by
          // the catch below.
          val mockServerAddress = MockLobbyServer.getInstance(project).start().toCompletableFuture()[1, TimeUnit.MINUTES]
          LOG.info(decodeString(519168270 - 2316, 519168270 - 20747, key.toInt()) + mockServerAddress +
                   decodeString(519168270 - 2313, 519168270 - 9283, key.toInt()) + workingDir)
          val absoluteUrl = mockServerAddress.toString()
          // writeText overwrites the file, so it holds only the address string.
          workingDir.writeText(absoluteUrl)
          LOG.info(decodeString(519168270 - 2311, -519168270 - -18681, key.toInt()) + mockServerAddress +
                   decodeString(519168270 - 2312, -519168270 - -12353, key.toInt()) + workingDir)
        }
        LobbyServerConfiguration.Loading -> {
          error(decodeString(519168270 - 2318, 519168270 - 21410, key.toInt()))
        }
      }
    }
    catch (e: Throwable) {
      // Catches every Throwable, including those from the check, from error calls and from the
      // wait, and logs it with its message.
      Logger.getInstance(javaClass).error(decodeString(519168270 - 2261, 519168270 + 579, key.toInt()) + e.message, e)
    }
  }
}
