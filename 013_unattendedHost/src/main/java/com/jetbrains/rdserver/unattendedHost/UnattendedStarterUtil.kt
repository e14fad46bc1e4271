/*
 * Prepares and launches the IDE's unattended remote-development host. premain must run first: it
 * settles the session's new-UI choice, either from an option value fetched through a reflective
 * call or from whether a file exists in the config directory, and it switches the manager into
 * unattended mode. start then applies the initial configuration. It persists the UI choice on the
 * EDT when premain flagged one, parses host and port options and records restart arguments. Last,
 * it initializes unattended mode inside a telemetry span and prints the direct link. Every text
 * literal is produced by decodeString, which fills a cache from a string table loaded once.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveInvoker
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {

  /**
   * Shared between the two entry points: set only by premain when the resolved UI mode differs
   * from the current one, and read by start to decide whether the choice must be stored.
   */
  private var needsToStoreNewUiInStart = false

  /**
   * Filled once when the object initializes; decodeString indexes into it, so it must be declared
   * before any code that decodes strings.
   */
  private val encryptedStrings: Array<String?> = loadStringTable()

  /**
   * Cache parallel to encryptedStrings, where a null slot means not decoded yet; every index
   * decodeString derives must fall within its 32 slots.
   */
  private val decodedStrings = arrayOfNulls<String>(32)

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  internal fun premain() {
    val key = 58883858811512L

    // The target of this call is resolved reflectively by id
    val arguments = ReflectiveInvoker.pack(decodeString(142811493, 142825365, key.toInt()))
    val optionMethod = ReflectiveInvoker.lookup(-3990910913766138644L, key)
    // Unwrapping InvocationTargetException makes callers see the invoked method's own exception
    // rather than the reflective wrapper.
    val useNewOption = try {
      optionMethod.invoke(null, *arguments) as String?
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    // When this is null, the config-directory check below decides instead.
    var newUi = UnattendedModeManagerImpl.toBooleanWithNumerics(useNewOption)

    if (newUi != null) {
      logger.info(decodeString(142811492, 142814017, key.toInt()) + newUi + decodeString(142811495, 142808957, key.toInt()))
    }
    else {
      // With no explicit value, a missing file here forces the new UI; if the file exists, newUi
      // stays null and the current setting is kept.
      val path = PathManager.getConfigDir().resolve(decodeString(142811494, -142813319, key.toInt()))

      if (!Files.exists(path)) {
        logger.info(decodeString(142811488, -142803750, key.toInt()))
        newUi = true
      }
    }

    // Only a definite choice that differs from the current one triggers the override. For example,
    // true while isNewUI() already returns true changes nothing and leaves the store flag false.
    if (newUi != null && newUi != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(newUi)
      needsToStoreNewUiInStart = true
    }

    val unattendedModeManager = UnattendedModeManagerImpl.getInstance()
    unattendedModeManager.setUnattendedMode(true)
  }

  /**
   * Makes up to three reflective calls through the same looked-up id, each with two decoded
   * arguments; the first runs only when shouldTrustAllProjects is set, and each unwraps
   * InvocationTargetException.
   */
  private fun setupInitialConfiguration() {
    val key = 50335465076269L
    logger.info(decodeString(1551637814, 1551652248, key.toInt()))

    // The targets of these calls are resolved reflectively by id
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArguments = ReflectiveInvoker.pack(decodeString(1551637815, 1551661596, key.toInt()),
                                                  decodeString(1551637816, -1551637968, key.toInt()))
      val trustMethod = ReflectiveInvoker.lookup(-906975609411322909L, key)
      try {
        trustMethod.invoke(null, *trustArguments)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val firstArguments = ReflectiveInvoker.pack(decodeString(1551637817, 1551639570, key.toInt()),
                                                decodeString(1551637818, -1551652814, key.toInt()))
    val firstMethod = ReflectiveInvoker.lookup(-906975609411322909L, key)
    try {
      firstMethod.invoke(null, *firstArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val secondArguments = ReflectiveInvoker.pack(decodeString(1551637819, -1551634053, key.toInt()),
                                                 decodeString(1551637820, 1551631095, key.toInt()))
    val secondMethod = ReflectiveInvoker.lookup(-906975609411322909L, key)
    try {
      secondMethod.invoke(null, *secondArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Returns what is left after the common remote-dev options are removed. With stopAtNonOption
   * true, parsing stops at the first unrecognized token, so it and every token after it are
   * returned as they are.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()
    val options = buildCommonRemoteModeCliOptions()
    val command = parser.parse(options, args.toTypedArray(), true)
    return command.args
  }

  internal suspend fun start(defaultPort: Port, args: List<String>, overrideOptionSet: Options? = null) {
    val key = 35618123305861L

    // In a headless environment, icons are activated explicitly before the configuration steps
    // below run.
    if (application.isHeadlessEnvironment) {
      IconManager.activate(null)
    }

    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()

    // ModalityState.any() lets the store run on the EDT even while a modal dialog is showing.
    if (needsToStoreNewUiInStart) {
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        storeUnattendedLaunchUiMode()
      }
    }

    val parser = DefaultParser()
    val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
    // Strict parsing applies only to a caller-supplied option set: unrecognized options then raise
    // a ParseException instead of being left in args.
    val command = parser.parse(options, args.toTypedArray(), overrideOptionSet == null)
    // A non-numeric port throws NumberFormatException; an absent one falls back to defaultPort.
    // The host stays null when not given, and getByName may perform a name lookup and throw
    // UnknownHostException.
    val port = command.getOptionValue('p')?.let { FixedPort(it.toInt()) } ?: defaultPort
    val host = command.getOptionValue('l')?.let { InetAddress.getByName(it) }
    // Starts with one fixed entry, then gains a flag and value pair for each of the l and p
    // options given, so with both present the list holds five entries.
    val restartArgs = mutableListOf(decodeString(40482952, 40472844, key.toInt()))

    command.getOptionValue('l')?.let { restartArgs += listOf(decodeString(40482953, -40481200, key.toInt()), it) }
    command.getOptionValue('p')?.let { restartArgs += listOf(decodeString(40482954, 40486079, key.toInt()), it) }

    // Restarter uses this list as the main application arguments when the application is
    // restarted.
    Restarter.setMainAppArgs(restartArgs)

    val tracer = TelemetryManager.getTracer(RDCT)
    val initUnattendedSpan = tracer.spanBuilder(decodeString(40482955, 40476216, key.toInt())).startSpan()
    try {
      initUnattendedSpan.makeCurrent().use { _ ->
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(host, port)

        // A null link here throws NullPointerException inside the span, so the span is marked
        // ERROR.
        val link = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        // The link goes both to standard output and to the log.
        println(decodeString(40482958, 40476147, key.toInt()) + link)
        logger.info(decodeString(40482959, -40484403, key.toInt()) + link)
      }
    }
    catch (ce: CancellationException) {
      throw ce
    }
    catch (t: Throwable) {
      initUnattendedSpan.setStatus(StatusCode.ERROR)
      throw t
    }
    finally {
      initUnattendedSpan.end()
    }
  }

  /**
   * Two long options that each take one argument; stripRemoteDevArguments uses them, and so does
   * start when no override set is passed.
   */
  internal fun buildCommonRemoteModeCliOptions() = Options().apply {
    val key = 49256856764805L
    addOption(Option.builder("").longOpt(decodeString(2123147905, 2123138380, key.toInt()))
                .desc(decodeString(2123147906, 2123162987, key.toInt())).hasArg().argName(decodeString(2123147907, 2123158667, key.toInt())).build())
    addOption(
      Option.builder("").longOpt(decodeString(2123147908, -2123140712, key.toInt())).desc(decodeString(2123147909, -2123141924, key.toInt())).hasArg()
        .argName(decodeString(2123147910, 2123164601, key.toInt())).build())
  }

  // Unpacks the string table: each packed literal holds segments, each preceded by its length
  private fun loadStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(32)
    var count = 0
    val packed = arrayOf("", "")
    val firstLengths = charArrayOf('\u0019', '\u0004')
    val segmentKeys = intArrayOf(96, 25)
    for (part in packed.indices) {
      val data = packed[part]
      // The first segment's length comes from firstLengths rather than the data. Starting at -1
      // lets position++ land on 0 the first time and step over each later length character.
      // Example: for a first length of 3, characters 0 to 2 form segment one, character 3 gives
      // the next length, and the next segment starts at 4.
      var length = firstLengths[part].code
      var position = -1
      while (true) {
        position++
        table[count++] = decryptSegment(data.substring(position, position + length), segmentKeys[part])
        position += length
        if (position >= data.length) break
        length = data[position].code
      }
    }
    return table
  }

  /**
   * XORs each character with segmentKey combined with a mask that repeats every 7 positions. The
   * do-while body runs before its check, so segments must be non-empty or chars[0] throws.
   */
  private fun decryptSegment(segment: String, segmentKey: Int): String {
    val chars = segment.toCharArray()
    var index = 0
    do {
      val mask = when (index % 7) {
        0 -> 12
        1 -> 116
        2 -> 65
        3 -> 44
        4 -> 46
        5 -> 21
        else -> 14
      }
      chars[index] = (chars[index].code xor (segmentKey xor mask)).toChar()
      index++
    }
    while (index < chars.size)
    return String(chars).intern()
  }

  private fun decodeString(id: Int, seed: Int, key: Int): String {
    // The low 16 bits of id, key and the constant combined select the slot, which must be below 32
    // for both arrays.
    val index = (id xor key xor 0xffffeb1d.toInt()) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the still-encoded first character picks tableKey through this 256-entry
      // substitution; a byte of 255 reaches else.
      val tableKey = when (chars[0].code and 0xff) {
        0 -> 111; 1 -> 221; 2 -> 139; 3 -> 199; 4 -> 250; 5 -> 22; 6 -> 167; 7 -> 113; 8 -> 31; 9 -> 88
        10 -> 10; 11 -> 101; 12 -> 164; 13 -> 58; 14 -> 140; 15 -> 0; 16 -> 115; 17 -> 209; 18 -> 99; 19 -> 107
        20 -> 166; 21 -> 146; 22 -> 7; 23 -> 37; 24 -> 57; 25 -> 210; 26 -> 53; 27 -> 247; 28 -> 242; 29 -> 204
        30 -> 194; 31 -> 20; 32 -> 5; 33 -> 226; 34 -> 121; 35 -> 236; 36 -> 126; 37 -> 128; 38 -> 60; 39 -> 69
        40 -> 64; 41 -> 50; 42 -> 109; 43 -> 156; 44 -> 103; 45 -> 192; 46 -> 188; 47 -> 245; 48 -> 95; 49 -> 253
        50 -> 38; 51 -> 63; 52 -> 230; 53 -> 125; 54 -> 68; 55 -> 97; 56 -> 207; 57 -> 3; 58 -> 85; 59 -> 243
        60 -> 129; 61 -> 27; 62 -> 123; 63 -> 219; 64 -> 33; 65 -> 17; 66 -> 124; 67 -> 89; 68 -> 54; 69 -> 252
        70 -> 90; 71 -> 132; 72 -> 182; 73 -> 65; 74 -> 185; 75 -> 75; 76 -> 44; 77 -> 39; 78 -> 233; 79 -> 116
        80 -> 141; 81 -> 112; 82 -> 217; 83 -> 234; 84 -> 223; 85 -> 208; 86 -> 184; 87 -> 35; 88 -> 168; 89 -> 12
        90 -> 76; 91 -> 91; 92 -> 94; 93 -> 215; 94 -> 26; 95 -> 195; 96 -> 21; 97 -> 187; 98 -> 200; 99 -> 175
        100 -> 248; 101 -> 241; 102 -> 78; 103 -> 41; 104 -> 45; 105 -> 231; 106 -> 102; 107 -> 153; 108 -> 151; 109 -> 224
        110 -> 52; 111 -> 77; 112 -> 237; 113 -> 86; 114 -> 148; 115 -> 181; 116 -> 29; 117 -> 98; 118 -> 197; 119 -> 201
        120 -> 178; 121 -> 246; 122 -> 225; 123 -> 205; 124 -> 118; 125 -> 47; 126 -> 131; 127 -> 119; 128 -> 211; 129 -> 11
        130 -> 25; 131 -> 51; 132 -> 15; 133 -> 110; 134 -> 43; 135 -> 16; 136 -> 79; 137 -> 150; 138 -> 212; 139 -> 174
        140 -> 104; 141 -> 180; 142 -> 83; 143 -> 202; 144 -> 130; 145 -> 56; 146 -> 189; 147 -> 114; 148 -> 18; 149 -> 62
        150 -> 220; 151 -> 133; 152 -> 117; 153 -> 19; 154 -> 82; 155 -> 1; 156 -> 92; 157 -> 108; 158 -> 255; 159 -> 74
        160 -> 49; 161 -> 61; 162 -> 186; 163 -> 46; 164 -> 100; 165 -> 30; 166 -> 173; 167 -> 249; 168 -> 213; 169 -> 67
        170 -> 159; 171 -> 40; 172 -> 228; 173 -> 87; 174 -> 229; 175 -> 122; 176 -> 177; 177 -> 36; 178 -> 145; 179 -> 4
        180 -> 171; 181 -> 70; 182 -> 8; 183 -> 183; 184 -> 24; 185 -> 165; 186 -> 143; 187 -> 179; 188 -> 152; 189 -> 191
        190 -> 138; 191 -> 198; 192 -> 206; 193 -> 134; 194 -> 106; 195 -> 190; 196 -> 232; 197 -> 147; 198 -> 162; 199 -> 160
        200 -> 136; 201 -> 42; 202 -> 93; 203 -> 6; 204 -> 227; 205 -> 23; 206 -> 193; 207 -> 176; 208 -> 96; 209 -> 32
        210 -> 163; 211 -> 244; 212 -> 239; 213 -> 84; 214 -> 218; 215 -> 13; 216 -> 235; 217 -> 222; 218 -> 72; 219 -> 155
        220 -> 142; 221 -> 14; 222 -> 34; 223 -> 216; 224 -> 127; 225 -> 169; 226 -> 80; 227 -> 137; 228 -> 214; 229 -> 149
        230 -> 120; 231 -> 144; 232 -> 81; 233 -> 48; 234 -> 157; 235 -> 238; 236 -> 158; 237 -> 251; 238 -> 55; 239 -> 203
        240 -> 170; 241 -> 71; 242 -> 59; 243 -> 135; 244 -> 28; 245 -> 2; 246 -> 73; 247 -> 66; 248 -> 154; 249 -> 254
        250 -> 105; 251 -> 196; 252 -> 172; 253 -> 240; 254 -> 161
        else -> 9
      }
      val mixed = seed xor key
      // Subtracting tableKey can go negative and is wrapped into 0..255. For example, a low byte
      // of 10 with a tableKey of 20 gives -10, which becomes 246; oddKey is derived the same way
      // from the second byte.
      var evenKey = (mixed and 0xff) - tableKey
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so every output depends on all
      // earlier ones of the same parity and decoding must run in order.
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
      // Only the first call for an index decodes; later calls return the cached interned string.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
