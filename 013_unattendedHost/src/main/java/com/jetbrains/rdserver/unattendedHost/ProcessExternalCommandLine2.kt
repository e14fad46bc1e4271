/*
 * Answers an external command-line request to open one of several IDE dialogs or actions, and
 * returns a CliResult. run() matches the requested name against decoded constant strings, first by
 * hash code and then by equality. A match opens the full settings dialog, opens the plugin
 * configurable, or hands an action id to the starter; anything else shows an error dialog and
 * returns exit code 1. Strings are decoded by decryptString, which decodes an entry of
 * encryptedStrings on first use and caches it in decryptedStrings, so both companion arrays are
 * shared by all instances.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * A null requestedDialog is never an error at construction; run() reports it through showError,
 * and starter only receives action ids that run() has decoded.
 */
internal class ProcessExternalCommandLine2(
  private val requestedDialog: String?,
  private val starter: ShowDialogStarter
) {
  companion object {
    /**
     * Only the low 32 bits of this value are used, through key.toInt(), as the k argument of every
     * decryptString call.
     */
    private const val key = 35749961501558L

    // Two packed segments of length-prefixed chunks, each chunk masked with its segment's key
    private val encryptedStrings: Array<String?> = run {
      // count is the next free slot, so the order in which chunks are decoded fixes the index each
      // string gets in decryptString.
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var chunkLength = 8
      var mask = 24
      // position starts at -1 because the loop pre-increments it, and for later chunks that
      // increment skips the length character read at the previous step.
      var position = -1
      var lastSegment = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var n = 0
        do {
          // Each character is XORed with mask xor step, where step cycles with period 7; in the
          // first segment (mask 24), position 0 uses 24 xor 2 = 26 and position 1 uses 24 xor 31 =
          // 7.
          val step = when (n % 7) {
            0 -> 2
            1 -> 31
            2 -> 121
            3 -> 8
            4 -> 51
            5 -> 36
            else -> 72
          }
          chars[n] = (chars[n].code xor (mask xor step)).toChar()
          n++
        } while (n < chars.size)
        // Interning lets equal decoded strings share one instance.
        strings[count++] = chars.concatToString().intern()
        position += chunkLength
        // When data remains, the character at position is the length of the next chunk, and
        // continue moves past it.
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        // lastSegment is set only after the first segment is finished, so the loop ends after
        // exactly two segments.
        if (lastSegment)
          break
        // The second segment resets the state with its own starting chunk length 2 and mask 123.
        data = ""
        chunkLength = 2
        mask = 123
        position = -1
        lastSegment = true
      }
      strings
    }
    /**
     * Lazily filled cache at the same indexes as encryptedStrings; a slot stays null until
     * decryptString first asks for it.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(17)
  }

  suspend fun run(): CliResult {
    UnattendedHostRemoteControlHandler.controlFlowFlags()
    val dialog = requestedDialog ?: return showError()
    // The hash code only narrows the choice; the equality check confirms it, and a colliding name
    // that fails it falls through to showError.
    when (dialog.hashCode()) {
      1434631203 -> if (dialog == decryptString(-1346266325, -1346268010, key.toInt())) {
        return showSettingsDialog()
      }
      -475629664 -> if (dialog == decryptString(-1346266326, 1346242466, key.toInt())) {
        return editPluginConfigurable()
      }
      335852236 -> if (dialog == decryptString(-1346266327, -1346249314, key.toInt())) {
        // OK is returned as soon as invokeAction returns, whatever the action itself does.
        starter.invokeAction(decryptString(-1346266334, 1346250202, key.toInt()))
        return CliResult.OK
      }
      285418841 -> if (dialog == decryptString(-1346266328, 1346262191, key.toInt())) {
        starter.invokeAction(decryptString(-1346266335, 1346258546, key.toInt()))
        return CliResult.OK
      }
      -506137233 -> if (dialog == decryptString(-1346266321, -1346259172, key.toInt())) {
        starter.invokeAction(decryptString(-1346266336, -1346251051, key.toInt()))
        return CliResult.OK
      }
    }
    return showError()
  }

  /**
   * Suspends until the ProjectManager service is available, which requires application to
   * implement ComponentManagerEx.
   */
  private suspend fun getProjectManager(): ProjectManager =
    (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java)

  private suspend fun showSettingsDialog(): CliResult {
    val projectManager = getProjectManager()
    // Settings are always opened against the default project, never against an open project.
    val project = projectManager.defaultProject
    val configurableGroups =
      ShowSettingsUtilImpl.getConfigurableGroups(project, true)
    ShowSettingsUtil.getInstance().showSettingsDialog(project, *configurableGroups)
    return CliResult.OK
  }

  private suspend fun editPluginConfigurable(): CliResult {
    val projectManager = getProjectManager()
    val project = projectManager.defaultProject
    // A fresh configurable is made per call, and the finally block disposes its UI resources even
    // when editConfigurable throws.
    val configurable = PluginManagerConfigurable()
    try {
      val editConfigurable =
        ShowSettingsUtil.getInstance().editConfigurable(project, configurable)
    } finally {
      configurable.disposeUIResources()
    }
    return CliResult.OK
  }

  /**
   * The message is filled with the requested name, or with a decoded fallback when it is null, and
   * that same text goes into both the dialog and CliResult(1, message).
   */
  private fun showError(): CliResult {
    val message = CodeWithMeUnattendedHostBundle.message(
      decryptString(-1346266329, -1346248381, key.toInt()),
      requestedDialog ?: decryptString(-1346266330, 1346256093, key.toInt())
    )
    Messages.showErrorDialog(
      message,
      CommonBundle.message(decryptString(-1346266331, 1346261270, key.toInt()))
    )
    return CliResult(1, message)
  }

  // Decodes the indexed string once with a rolling two-lane XOR and caches it
  private fun decryptString(i: Int, j: Int, k: Int): String {
    // All callers pass the same k, so the slot is chosen by i alone; only the low 16 bits index
    // the arrays, and j only seeds the decoding lanes.
    val key = i xor k xor 0x105d
    if (decryptedStrings[key and 0xffff] == null) {
      val string = encryptedStrings[key and 0xffff]

      // Fails with a NullPointerException if the chosen encryptedStrings slot is null.
      val chars = string!!.toCharArray()
      var y = 0
      // The low byte of the first encoded character selects a value from this table, and that
      // value is subtracted from both lane seeds.
      val isSoHalloween = when (chars[y].code and 0xff) {
        0 -> 87
        1 -> 51
        2 -> 92
        3 -> 227
        4 -> 29
        5 -> 195
        6 -> 109
        7 -> 97
        8 -> 128
        9 -> 223
        10 -> 253
        11 -> 79
        12 -> 136
        13 -> 59
        14 -> 242
        15 -> 47
        16 -> 138
        17 -> 186
        18 -> 108
        19 -> 10
        20 -> 131
        21 -> 134
        22 -> 7
        23 -> 77
        24 -> 219
        25 -> 135
        26 -> 207
        27 -> 76
        28 -> 173
        29 -> 172
        30 -> 241
        31 -> 249
        32 -> 154
        33 -> 201
        34 -> 140
        35 -> 177
        36 -> 56
        37 -> 171
        38 -> 94
        39 -> 153
        40 -> 165
        41 -> 19
        42 -> 133
        43 -> 95
        44 -> 103
        45 -> 102
        46 -> 224
        47 -> 157
        48 -> 146
        49 -> 229
        50 -> 98
        51 -> 28
        52 -> 93
        53 -> 91
        54 -> 230
        55 -> 72
        56 -> 124
        57 -> 88
        58 -> 130
        59 -> 23
        60 -> 192
        61 -> 50
        62 -> 70
        63 -> 26
        64 -> 107
        65 -> 167
        66 -> 83
        67 -> 15
        68 -> 226
        69 -> 17
        70 -> 117
        71 -> 129
        72 -> 170
        73 -> 40
        74 -> 123
        75 -> 111
        76 -> 66
        77 -> 162
        78 -> 184
        79 -> 182
        80 -> 16
        81 -> 248
        82 -> 143
        83 -> 33
        84 -> 251
        85 -> 18
        86 -> 206
        87 -> 81
        88 -> 5
        89 -> 214
        90 -> 21
        91 -> 149
        92 -> 141
        93 -> 90
        94 -> 54
        95 -> 125
        96 -> 254
        97 -> 220
        98 -> 110
        99 -> 122
        100 -> 178
        101 -> 161
        102 -> 156
        103 -> 115
        104 -> 119
        105 -> 37
        106 -> 36
        107 -> 204
        108 -> 99
        109 -> 181
        110 -> 212
        111 -> 215
        112 -> 61
        113 -> 250
        114 -> 105
        115 -> 30
        116 -> 191
        117 -> 245
        118 -> 193
        119 -> 255
        120 -> 86
        121 -> 175
        122 -> 69
        123 -> 120
        124 -> 231
        125 -> 244
        126 -> 155
        127 -> 185
        128 -> 78
        129 -> 210
        130 -> 190
        131 -> 240
        132 -> 218
        133 -> 234
        134 -> 197
        135 -> 112
        136 -> 222
        137 -> 194
        138 -> 187
        139 -> 174
        140 -> 11
        141 -> 203
        142 -> 225
        143 -> 213
        144 -> 114
        145 -> 64
        146 -> 8
        147 -> 121
        148 -> 6
        149 -> 80
        150 -> 104
        151 -> 60
        152 -> 232
        153 -> 158
        154 -> 65
        155 -> 38
        156 -> 57
        157 -> 238
        158 -> 180
        159 -> 67
        160 -> 159
        161 -> 118
        162 -> 74
        163 -> 147
        164 -> 160
        165 -> 142
        166 -> 45
        167 -> 39
        168 -> 164
        169 -> 96
        170 -> 221
        171 -> 12
        172 -> 137
        173 -> 168
        174 -> 35
        175 -> 73
        176 -> 0
        177 -> 237
        178 -> 101
        179 -> 100
        180 -> 127
        181 -> 208
        182 -> 106
        183 -> 63
        184 -> 22
        185 -> 176
        186 -> 27
        187 -> 166
        188 -> 4
        189 -> 53
        190 -> 32
        191 -> 196
        192 -> 44
        193 -> 13
        194 -> 2
        195 -> 84
        196 -> 228
        197 -> 169
        198 -> 46
        199 -> 200
        200 -> 14
        201 -> 20
        202 -> 52
        203 -> 198
        204 -> 25
        205 -> 235
        206 -> 1
        207 -> 202
        208 -> 188
        209 -> 209
        210 -> 246
        211 -> 163
        212 -> 58
        213 -> 48
        214 -> 24
        215 -> 82
        216 -> 126
        217 -> 217
        218 -> 71
        219 -> 216
        220 -> 252
        221 -> 183
        222 -> 189
        223 -> 68
        224 -> 247
        225 -> 243
        226 -> 75
        227 -> 239
        228 -> 145
        229 -> 233
        230 -> 9
        231 -> 34
        232 -> 41
        233 -> 151
        234 -> 62
        235 -> 132
        236 -> 113
        237 -> 150
        238 -> 42
        239 -> 31
        240 -> 43
        241 -> 236
        242 -> 49
        243 -> 116
        244 -> 211
        245 -> 144
        246 -> 179
        247 -> 55
        248 -> 85
        249 -> 152
        250 -> 205
        251 -> 89
        252 -> 148
        253 -> 3
        254 -> 199
        else -> 139
      }
      // z is seeded from the low byte and t from the second byte of j xor k, each wrapped into
      // 0..255; for example, a byte of 10 minus a table value of 30 gives -20 + 256 = 236.
      var z = ((j xor k) and 0xff) - isSoHalloween
      if (z < 0) z += 0x100
      var t = (((j xor k) and 0xffff) ushr 0x8) - isSoHalloween
      if (t < 0) t += 0x100
      val n = chars.size
      while (y < n) {
        // Even positions use lane z and odd positions use lane t, so the two lanes advance
        // independently.
        when (y % 0x2) {
          0 -> {
            chars[y] = (chars[y].code xor z).toChar()
            // The lane is rotated right by 3 within a byte and then XORed with the just-decoded
            // character, so each string has to be decoded from its start; with z = 236 and a
            // decoded code of 0, this gives (29 or 7552) and 0xff = 157.
            z = z ushr 0x3 or (z shl 0x5) xor chars[y].code
            z = z and 0xff
          }
          else -> {
            chars[y] = (chars[y].code xor t).toChar()
            t = t ushr 0x3 or (t shl 0x5) xor chars[y].code
            t = t and 0xff
          }
        }
        y++
      }
      // Stored under the same slot that the check above read, so the next call for this index
      // skips decoding.
      decryptedStrings[key and 0xffff] = chars.concatToString().intern()
    }
    // Non-null here, because the slot was either already filled or was just filled above.
    return decryptedStrings[key and 0xffff]!!
  }
}
