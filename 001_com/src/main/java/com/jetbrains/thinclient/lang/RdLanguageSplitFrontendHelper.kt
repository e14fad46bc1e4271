/*
 * Merges the module and extension reports of a plugin's backend and frontend sides into one
 * ModulesInfo. collectAllModulesInfo fetches the backend report through RdLanguageSplitRpc using
 * the backend plugin id, and builds the frontend report locally with an FE-typed
 * RdLanguageSplitHelper. It then joins both reports by module name and by extension point name. A
 * module's type records which sides declare it, and each extension's isSupported flag is
 * recomputed against that type. Error text comes from decodeString, which decodes entries of a
 * string table built once in init and caches each result.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ExtensionInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.WhereItRuns
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  /**
   * Filled once by init with one string per chunk; decodeString reads entries from here by slot.
   */
  private val encodedStrings: Array<String?>
  /**
   * Cache parallel to encodedStrings: a slot stays null until decodeString first decodes it.
   */
  private val decodedStrings = arrayOfNulls<String>(3)

  // Unpacks the encoded string table: length-prefixed chunks, each xored with a repeating key
  init {
    val data = ""
    val strings = arrayOfNulls<String>(3)
    var count = 0
    // pos starts at -1 so the increment at the top of the loop lands on the first character of
    // each chunk, stepping over the length character read at the end of the previous pass. With a
    // first chunk length of 8, the first pass reads positions 0 to 7 and pos becomes 8. The
    // character at 8 gives the next length, and the second pass starts at 9.
    var pos = -1
    var chunkLength = 8
    while (true) {
      pos++
      val chars = data.substring(pos, pos + chunkLength).toCharArray()
      for (j in chars.indices) {
        // The key cycles through seven values by character position within the chunk, restarting
        // at each chunk, and is combined with 114 before the xor.
        val key = when (j % 7) {
          0 -> 46
          1 -> 100
          2 -> 60
          3 -> 81
          4 -> 112
          5 -> 117
          else -> 115
        }
        chars[j] = (chars[j].code xor (114 xor key)).toChar()
      }
      strings[count++] = String(chars).intern()
      pos += chunkLength
      // The loop ends when the position after a chunk reaches the end of the data; otherwise that
      // character's code is the length of the next chunk.
      if (pos < data.length) {
        chunkLength = data[pos].code
      }
      else {
        break
      }
    }
    encodedStrings = strings
  }

  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor, backendPluginId: String): ModulesInfo {
    // Only the low 32 bits of this value reach decodeString, through toInt.
    val seed = 103135021007795L

    val modulesInfoFromBackend = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val modulesInfoFromFrontend = RdLanguageSplitHelper(ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)


    val resultModuleList = mutableListOf<ModuleInfo>()
    // associateBy keeps the last entry when two modules share a name, so duplicates within one
    // side collapse to one.
    val backendModules = modulesInfoFromBackend.modules.associateBy { it.moduleName }
    val frontendModules = modulesInfoFromFrontend.modules.associateBy { it.moduleName }

    // The union of the two key sets lists each name once, with backend names first in their
    // original order followed by names reported only by the frontend.
    for (moduleName in backendModules.keys + frontendModules.keys) {
      // A name found on both sides becomes COMMON; for example, a module declared only by the
      // backend becomes BE.
      val moduleType = when {
        backendModules.containsKey(moduleName) && frontendModules.containsKey(moduleName) -> ModuleType.COMMON
        backendModules.containsKey(moduleName) -> ModuleType.BE
        frontendModules.containsKey(moduleName) -> ModuleType.FE
        else -> throw IllegalStateException(decodeString(-28644209, -28668680, seed.toInt()) + moduleName +
                                            decodeString(-28644210, -28639780, seed.toInt()))
      }
      // For a COMMON module the backend entry wins, so its name and extension list are used and
      // the frontend's extensions for that module are not carried over.
      val moduleInfo = backendModules[moduleName] ?: frontendModules[moduleName]!!

      resultModuleList += ModuleInfo(
        moduleName = moduleInfo.moduleName,
        moduleType = moduleType,
        extensions = moduleInfo.extensions.map { extensionInfo ->
          ExtensionInfo(
            epName = extensionInfo.epName,
            whereItRuns = extensionInfo.whereItRuns,
            isSupported = extensionInfo.whereItRuns.allowedTypes.contains(moduleType),
            severity = extensionInfo.severity,
            implementationList = extensionInfo.implementationList
          )
        }
      )
    }

    val resultMissingExtensionList = mutableListOf<ExtensionInfo>()
    // Missing mandatory extensions are merged the same way, keyed by extension point name, with
    // the backend entry preferred.
    val backendMissingExtensions = modulesInfoFromBackend.missingMandatoryExtensions.associateBy { it.epName }
    val frontendMissingExtensions = modulesInfoFromFrontend.missingMandatoryExtensions.associateBy { it.epName }
    for (epName in backendMissingExtensions.keys + frontendMissingExtensions.keys) {
      val ext = backendMissingExtensions[epName] ?: frontendMissingExtensions[epName]!!
      // An extension point whose whereItRuns is COMMON counts as missing only when both sides
      // report it missing; any other one is kept if either side reports it.
      if (ext.whereItRuns == WhereItRuns.COMMON) {
        if (backendMissingExtensions.containsKey(epName) && frontendMissingExtensions.containsKey(epName)) {
          resultMissingExtensionList += ext
        }
      }
      else {
        resultMissingExtensionList += ext
      }
    }

    return ModulesInfo(resultModuleList, resultMissingExtensionList)
  }

  // Decodes and caches one entry of the encoded string table
  private fun decodeString(index: Int, key: Int, seed: Int): String {
    // The slot comes from index, seed and a fixed constant, kept to 16 bits; it indexes both
    // string arrays.
    val slot = (index xor seed xor 0x6f3c) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the entry's first character picks a base from a fixed table covering every
      // byte value.
      val base = when (chars[0].code and 0xff) {
        0 -> 127
        1 -> 254
        2 -> 70
        3 -> 207
        4 -> 134
        5 -> 24
        6 -> 99
        7 -> 186
        8 -> 218
        9 -> 45
        10 -> 80
        11 -> 165
        12 -> 41
        13 -> 183
        14 -> 18
        15 -> 136
        16 -> 253
        17 -> 255
        18 -> 104
        19 -> 196
        20 -> 56
        21 -> 90
        22 -> 242
        23 -> 66
        24 -> 87
        25 -> 162
        26 -> 208
        27 -> 202
        28 -> 22
        29 -> 105
        30 -> 32
        31 -> 15
        32 -> 47
        33 -> 155
        34 -> 59
        35 -> 76
        36 -> 252
        37 -> 160
        38 -> 58
        39 -> 67
        40 -> 97
        41 -> 78
        42 -> 237
        43 -> 130
        44 -> 81
        45 -> 42
        46 -> 204
        47 -> 235
        48 -> 100
        49 -> 240
        50 -> 225
        51 -> 182
        52 -> 220
        53 -> 116
        54 -> 11
        55 -> 174
        56 -> 107
        57 -> 201
        58 -> 109
        59 -> 243
        60 -> 166
        61 -> 126
        62 -> 149
        63 -> 161
        64 -> 154
        65 -> 112
        66 -> 103
        67 -> 230
        68 -> 84
        69 -> 123
        70 -> 91
        71 -> 31
        72 -> 111
        73 -> 75
        74 -> 68
        75 -> 69
        76 -> 34
        77 -> 215
        78 -> 197
        79 -> 44
        80 -> 71
        81 -> 19
        82 -> 129
        83 -> 94
        84 -> 229
        85 -> 101
        86 -> 219
        87 -> 232
        88 -> 195
        89 -> 178
        90 -> 108
        91 -> 211
        92 -> 244
        93 -> 194
        94 -> 185
        95 -> 153
        96 -> 157
        97 -> 98
        98 -> 9
        99 -> 40
        100 -> 55
        101 -> 226
        102 -> 245
        103 -> 38
        104 -> 140
        105 -> 0
        106 -> 20
        107 -> 179
        108 -> 171
        109 -> 96
        110 -> 217
        111 -> 125
        112 -> 139
        113 -> 248
        114 -> 189
        115 -> 247
        116 -> 14
        117 -> 142
        118 -> 180
        119 -> 159
        120 -> 128
        121 -> 16
        122 -> 25
        123 -> 213
        124 -> 200
        125 -> 147
        126 -> 63
        127 -> 236
        128 -> 102
        129 -> 146
        130 -> 238
        131 -> 131
        132 -> 27
        133 -> 35
        134 -> 60
        135 -> 4
        136 -> 21
        137 -> 223
        138 -> 3
        139 -> 233
        140 -> 61
        141 -> 51
        142 -> 167
        143 -> 5
        144 -> 169
        145 -> 89
        146 -> 57
        147 -> 17
        148 -> 43
        149 -> 115
        150 -> 206
        151 -> 172
        152 -> 143
        153 -> 62
        154 -> 83
        155 -> 164
        156 -> 1
        157 -> 158
        158 -> 86
        159 -> 117
        160 -> 118
        161 -> 222
        162 -> 23
        163 -> 64
        164 -> 177
        165 -> 46
        166 -> 212
        167 -> 95
        168 -> 93
        169 -> 205
        170 -> 231
        171 -> 92
        172 -> 50
        173 -> 181
        174 -> 113
        175 -> 188
        176 -> 28
        177 -> 82
        178 -> 48
        179 -> 88
        180 -> 6
        181 -> 53
        182 -> 141
        183 -> 192
        184 -> 79
        185 -> 193
        186 -> 110
        187 -> 151
        188 -> 216
        189 -> 39
        190 -> 210
        191 -> 234
        192 -> 122
        193 -> 74
        194 -> 173
        195 -> 133
        196 -> 214
        197 -> 12
        198 -> 250
        199 -> 2
        200 -> 156
        201 -> 65
        202 -> 33
        203 -> 30
        204 -> 175
        205 -> 228
        206 -> 29
        207 -> 246
        208 -> 7
        209 -> 77
        210 -> 73
        211 -> 138
        212 -> 221
        213 -> 135
        214 -> 241
        215 -> 120
        216 -> 148
        217 -> 249
        218 -> 85
        219 -> 209
        220 -> 150
        221 -> 191
        222 -> 114
        223 -> 49
        224 -> 170
        225 -> 152
        226 -> 227
        227 -> 203
        228 -> 121
        229 -> 36
        230 -> 251
        231 -> 10
        232 -> 119
        233 -> 199
        234 -> 137
        235 -> 224
        236 -> 239
        237 -> 37
        238 -> 168
        239 -> 52
        240 -> 190
        241 -> 198
        242 -> 132
        243 -> 163
        244 -> 145
        245 -> 54
        246 -> 106
        247 -> 8
        248 -> 72
        249 -> 144
        250 -> 26
        251 -> 13
        252 -> 124
        253 -> 187
        254 -> 176
        else -> 184
      }
      val mixed = key xor seed
      // Each key is one byte of key xor seed minus base, wrapped into 0 to 255. For example, a
      // byte of 10 with a base of 70 gives -60, which becomes 196.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by 3 within 8 bits and xored with the decoded character, so every character depends
      // on those before it at the same parity. For example, a key of 1 rotates to 32 before the
      // xor.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Storing the result lets later calls with the same slot return the cached string without
      // decoding again.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
