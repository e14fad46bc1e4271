/*
 * Collects diagnostic logs from remote client sessions, packs them into one temporary zip and
 * sends that zip to a requesting client session. getLogsFromBackend first asks for consent when
 * the session is not the owner, then calls collectLogsBackend. collectLogsBackend gathers
 * per-client archives concurrently through collectClientLogs and getLogsFromClient, then merges
 * them with archiveUserLogs. The zip is streamed through the session's transmission host and
 * deleted once the send completes. User-facing and log texts come from two encoded string tables,
 * decoded on demand by decodeString and cached per slot.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.reportProgress
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rdserver.SplitBackendBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Encoded string table of this file, unpacked when the file class is initialized.
private val stringTable = buildStringTable(
  24, intArrayOf(34, 64, 125, 2, 4, 110, 17),
  Triple("", 34, 77),
  Triple("", 32, 117)
)
/**
 * One slot per table entry, filled by decodeString, so each string is decoded at most once.
 */
private val stringCache = arrayOfNulls<String>(24)

private val logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * A 256-entry permutation; decodeString indexes it with the low byte of an entry's first char to
 * get an offset subtracted from both rolling keys.
 */
private val stringKeys = intArrayOf(
  151, 124, 67, 222, 62, 180, 1, 64, 0, 249, 86, 232, 183, 195, 150, 83,
  102, 228, 157, 38, 200, 120, 244, 210, 70, 134, 61, 95, 53, 140, 127, 71,
  74, 77, 59, 239, 233, 46, 250, 4, 129, 152, 18, 234, 224, 25, 197, 225,
  214, 144, 108, 243, 166, 167, 190, 252, 240, 31, 117, 115, 130, 251, 147, 121,
  212, 94, 201, 215, 229, 13, 218, 174, 91, 171, 198, 172, 65, 153, 203, 160,
  176, 207, 159, 178, 135, 24, 7, 242, 39, 118, 33, 12, 205, 126, 142, 141,
  186, 44, 3, 101, 170, 221, 107, 113, 49, 219, 96, 112, 136, 26, 248, 76,
  10, 238, 145, 158, 42, 103, 23, 237, 47, 209, 6, 41, 188, 37, 2, 132,
  155, 122, 75, 92, 185, 84, 9, 66, 63, 211, 22, 216, 204, 27, 87, 217,
  156, 11, 169, 181, 253, 72, 8, 223, 105, 138, 57, 32, 199, 247, 241, 163,
  85, 80, 15, 192, 189, 106, 154, 220, 69, 116, 231, 128, 16, 60, 58, 236,
  143, 17, 51, 36, 28, 78, 235, 227, 191, 50, 68, 90, 226, 162, 255, 164,
  35, 123, 230, 149, 254, 99, 19, 111, 5, 133, 187, 196, 14, 21, 168, 202,
  81, 30, 119, 139, 148, 146, 193, 34, 161, 137, 88, 43, 100, 246, 213, 52,
  98, 173, 177, 56, 175, 20, 184, 40, 97, 206, 194, 109, 89, 45, 29, 104,
  73, 54, 110, 114, 125, 179, 82, 48, 165, 93, 182, 79, 55, 131, 208, 245
)

/**
 * Returns a temp zip that the caller owns; getLogsFromBackend deletes it after sending. With
 * collectClientLogs false, the archive gets no client entries.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // Long.toInt keeps only the low 32 bits, which decryptString uses as its key.
  val stringKey = 116268585454234L.toInt()
  val userLogs = if (collectClientLogs) {
    // Client collection can be cancelled, but the later archiving step is passed false and cannot.
    withProgress(project, IdeBundle.message(decryptString(-474200503, 474186715, stringKey)), true) {
      collectClientLogs()
    }
  } else {
    listOf()
  }

  val productName = if (AppMode.isRemoteDevHost()) decryptString(-474200501, 474186070, stringKey)
  else decryptString(-474200502, -474193777, stringKey)
  val timeStamp = SimpleDateFormat(decryptString(-474200499, -474211470, stringKey)).format(Date())
  // The last argument asks for the temp file to be deleted on JVM exit as a fallback.
  val zippedLogsFile = com.intellij.openapi.util.io.FileUtil.createTempFile(
    productName + decryptString(-474200500, -474194658, stringKey) + timeStamp,
    decryptString(-474200497, 474217431, stringKey), true)
  withProgress(project, IdeBundle.message(decryptString(-474200511, 474213083, stringKey)), false) {
    // Zip writing is blocking file IO, so it runs off the caller's dispatcher.
    withContext(Dispatchers.IO) {
      // use closes the compressor even on failure, which finishes the archive.
      Compressor.Zip(zippedLogsFile).use { compressor ->
        archiveUserLogs(userLogs, UniqueNameGenerator(), compressor)
      }
    }
  }
  return zippedLogsFile
}

/**
 * With a project, progress is shown in the background task UI; with null, the action runs in a
 * plain coroutineScope with no UI.
 */
private suspend fun <T : Any?> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  return if (project != null) {
    withBackgroundProgress(project, title, cancellable, action)
  }
  else {
    coroutineScope(action)
  }
}

/**
 * Each triple holds the client's zip or null, the session name, and an error message or null; the
 * zip and the error are handled independently.
 */
private fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>,
                            prefixGenerator: UniqueNameGenerator,
                            compressor: Compressor.Zip) {
  val stringKey = 134331879357153L.toInt()
  for ((zip, name, error) in userLogs) {
    // Sanitizing makes the session name usable as a path; the generator keeps two sessions with
    // the same sanitized name from sharing a folder prefix.
    val prefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(name))
    if (zip != null) {
      compressor.addAllFromZip(zip.toPath(), prefix)
      // The client's temp zip is removed once its entries are copied.
      deleteTempDirectory(zip.toPath())
    }
    // A failed client is logged and skipped, so one failure does not stop the others from being
    // archived.
    if (error != null) {
      logger.error(decryptString(-1812777412, 1812778836, stringKey) + name +
                   decryptString(-1812777411, 1812759570, stringKey) + error)
    }
  }
}

fun getFingerprints(): FingerprintsData {
  val fingerprintManager = FingerprintJsonManager()
  val path = fingerprintManager.projectFingerprintFilePath
  // Only the fingerprint values are kept, read from the project fingerprint file path.
  return FingerprintsData(fingerprintManager.getFingerprints(path, true).map { it.fingerprint })
}

/**
 * Returns null when the user declines or when anything is thrown; otherwise returns the name and
 * UUID under which the zip is being sent.
 */
internal suspend fun getLogsFromBackend(projectId: RdProjectId?, appSession: ClientAppSession): LogFileData? {
  val stringKey = 139921501167296L.toInt()
  logger.info(decryptString(56611331, -56618657, stringKey))
  val clientDescription = appSession.name

  val logPathsResult = askForLogCollection(projectId, appSession, clientDescription)

  if (!logPathsResult)
    return null

  return try {
    val project = projectId?.toProject()
    // Always includes client logs, so every other remote session is asked for its logs.
    val logs = collectLogsBackend(project, true)

    // The transmission host is obtained or created on the EDT.
    val transmissionHost = withContext(Dispatchers.EDT) {
      appSession.getOrCreateTransmissionServiceHost()
    }

    val fileTransmissionRequest =
      FileTransmissionRequest(decryptString(56611330, 56597475, stringKey), UUID.randomUUID())

    // Sending is asynchronous: this function returns before the transfer ends, and handleAsync
    // deletes the zip whether the send succeeds or fails.
    transmissionHost.sendFileAsync(logs, fileTransmissionRequest).handleAsync { _, _ ->
      deleteTempDirectory(logs.toPath())
    }
    // Reuses the request's name and UUID, so the receiver can match this data to the incoming
    // file.
    LogFileData(fileTransmissionRequest.name, fileTransmissionRequest.uuid)
  }
  catch (t: Throwable) {
    logger.warn(decryptString(56611328, -56590494, stringKey), t)
    null
  }
}

/**
 * The owner session skips the dialog and gets true. Other sessions get an OK/Cancel warning dialog
 * on the EDT under the local client id, inside a write-intent read action. The dialog text
 * includes the requesting client's name and the host log path.
 */
private suspend fun askForLogCollection(projectId: RdProjectId?, appSession: ClientAppSession, clientDescription: String) =
  if (!appSession.isOwner) {
    withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
      writeIntentReadAction {
        val stringKey = 2395256709249L.toInt()
        val project = projectId?.toProject()
        val result = Messages.showOkCancelDialog(
          project,
          SplitBackendBundle.message(DialogStrings.decrypt(-1335039148, -1335056053, stringKey), clientDescription,
                                     PathManager.getLogPath()),
          PlatformSplitBundle.message(DialogStrings.decrypt(-1335039146, -1335048716, stringKey)),
          SplitBackendBundle.message(DialogStrings.decrypt(-1335039151, -1335058722, stringKey)),
          CommonBundle.getCancelButtonText(),
          Messages.getWarningIcon()
        )

        // Only OK counts as consent; closing the dialog or pressing Cancel returns false.
        result == Messages.OK
      }
    }
  } else {
    true
  }

/**
 * Gathers remote sessions from every project of the current session and drops the current client.
 * The same app session can appear in several projects, so duplicates are removed. Logs are then
 * fetched concurrently, one progress step per session. A LogTransmissionException becomes a triple
 * with no file; any other exception propagates.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val currentSession = ClientSessionsUtil.getCurrentSession(application)
  // Only a remote current session has its client id excluded; a local one passes null to the
  // filter.
  val clientId = if (currentSession.isRemote) currentSession.clientId else null
  val projectSessions = currentSession.getProjectSessions()
  return projectSessions.flatMap { ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE) }
    .filter { it.clientId != clientId }
    .map { it.appSession }
    .distinct().let { sessions ->
      reportProgress(sessions.size) { reporter ->
        sessions.mapConcurrent { clientSession ->
          reporter.itemStep {
            try {
              Triple(getLogsFromClient(clientSession), clientSession.name, null)
            }
            catch (e: LogTransmissionException) {
              Triple(null, clientSession.name, e.message)
            }
          }
        }
      }
    }.toList()
}

/**
 * Throws LogTransmissionException when the client returns no request; collectClientLogs turns that
 * into an error entry.
 */
private suspend fun getLogsFromClient(appSession: ClientAppSession): File {
  val stringKey = 91108617929988L.toInt()
  val service = BackendDiagnosticsHost.getInstance(appSession)

  val clientDescription = appSession.name
  val request = service.getLog() ?: throw LogTransmissionException(decryptString(-523335230, -523324565, stringKey))
  return indeterminateStep(IdeBundle.message(decryptString(-523335231, -523305775, stringKey))) {
    getLogsFromClientStep(request, clientDescription, appSession)
  }
}

/**
 * Uses the main table, cache and permutation with this table's own salt.
 */
private fun decryptString(index: Int, seed: Int, key: Int): String =
  decodeString(stringTable, stringCache, stringKeys, 0x4cd3, index, seed, key)

// Separate encoded string table for the log collection confirmation dialog, unpacked on first use.
private object DialogStrings {
  private val table = buildStringTable(
    5, intArrayOf(9, 15, 117, 8, 116, 118, 102),
    Triple("", 47, 93),
    Triple("", 24, 97)
  )
  private val cache = arrayOfNulls<String>(5)
  private val keys = intArrayOf(
    111, 123, 165, 134, 4, 166, 10, 107, 248, 155, 5, 168, 224, 103, 250, 28,
    182, 109, 87, 40, 21, 221, 229, 181, 59, 106, 119, 88, 228, 80, 17, 67,
    206, 247, 131, 245, 252, 39, 128, 23, 54, 129, 188, 20, 92, 169, 70, 219,
    117, 52, 197, 84, 71, 243, 22, 218, 115, 208, 179, 255, 37, 231, 110, 139,
    34, 35, 65, 15, 184, 63, 125, 161, 211, 61, 7, 253, 47, 18, 113, 172,
    76, 101, 196, 75, 185, 95, 202, 58, 53, 19, 187, 186, 242, 36, 244, 175,
    141, 220, 82, 201, 230, 232, 132, 85, 193, 69, 1, 13, 163, 207, 204, 91,
    130, 233, 6, 49, 239, 167, 48, 227, 158, 173, 225, 93, 68, 9, 55, 195,
    156, 56, 102, 176, 62, 223, 33, 60, 209, 138, 64, 118, 235, 73, 66, 189,
    174, 151, 192, 27, 105, 159, 8, 191, 215, 112, 160, 198, 157, 42, 83, 100,
    97, 96, 152, 74, 124, 0, 200, 108, 77, 86, 29, 116, 226, 180, 222, 57,
    99, 149, 190, 3, 122, 205, 217, 137, 237, 241, 78, 121, 212, 38, 203, 126,
    142, 43, 120, 16, 150, 144, 236, 194, 148, 216, 90, 104, 45, 251, 31, 177,
    89, 72, 178, 249, 25, 26, 114, 153, 98, 50, 11, 2, 136, 30, 24, 140,
    246, 133, 162, 213, 183, 171, 164, 210, 51, 94, 240, 14, 143, 81, 154, 234,
    44, 79, 12, 135, 199, 254, 46, 145, 41, 146, 127, 147, 214, 170, 32, 238
  )

  // Same algorithm as decryptString, with its own table, cache, permutation and salt.
  fun decrypt(index: Int, seed: Int, key: Int): String = decodeString(table, cache, keys, 0xbd4, index, seed, key)
}

// Each segment is (data, length of its first chunk, key); every later chunk is prefixed by its length.
private fun buildStringTable(size: Int, mask: IntArray, vararg segments: Triple<String, Int, Int>): Array<String?> {
  val table = arrayOfNulls<String>(size)
  var count = 0
  for ((data, firstChunkLength, key) in segments) {
    var chunkLength = firstChunkLength
    var offset = 0
    while (true) {
      table[count++] = decodeChunk(data.substring(offset, offset + chunkLength), key, mask)
      offset += chunkLength
      if (offset >= data.length) break
      chunkLength = data[offset].code
      offset++
    }
  }
  return table
}

private fun decodeChunk(chunk: String, key: Int, mask: IntArray): String {
  val chars = chunk.toCharArray()
  for (index in chars.indices) {
    // Each char is xored with the segment key and a 7-periodic mask, so char 8 uses mask[1].
    chars[index] = (chars[index].code xor (key xor mask[index % 7])).toChar()
  }
  return String(chars).intern()
}

// Decrypts a table entry with a rolling key derived from the seed and caches the result.
private fun decodeString(table: Array<String?>, cache: Array<String?>, keys: IntArray, salt: Int,
                         index: Int, seed: Int, key: Int): String {
  // The slot must fall inside the table and cache size, or the lookup throws.
  val slot = (index xor key xor salt) and 0xffff
  cache[slot]?.let { return it }
  val chars = table[slot]!!.toCharArray()
  // The first encoded char picks the offset, so entries with different first bytes start with
  // different keys.
  val offset = keys[chars[0].code and 0xff]
  val mixedSeed = seed xor key
  // Wraps the key into 0..255; for example, a low byte of 10 with an offset of 30 gives -20, then
  // 236.
  var evenKey = (mixedSeed and 0xff) - offset
  if (evenKey < 0) {
    evenKey += 256
  }
  // The odd-position key starts from the second byte of the mixed seed.
  var oddKey = ((mixedSeed and 0xffff) ushr 8) - offset
  if (oddKey < 0) {
    oddKey += 256
  }
  // Even and odd positions use separate keys. After each char, its key is rotated right by 3
  // within a byte and xored with the decoded char, so each char depends on the earlier chars of
  // the same parity. For example, a key of 0x01 rotates to 0x20 before the xor.
  for (position in chars.indices) {
    if (position % 2 == 0) {
      chars[position] = (chars[position].code xor evenKey).toChar()
      evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
    }
    else {
      chars[position] = (chars[position].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
    }
  }
  val decoded = String(chars).intern()
  // The decoded string is stored at its slot so later calls return it directly.
  cache[slot] = decoded
  return decoded
}
