/*
 * Mirrors undo-manager events for one project into the patch engine of every remote client session
 * as command items. A command start opens an engine session and pushes a start descriptor. Each
 * undoable action pushes an update naming the files it touches. A command finish pushes an update
 * carrying the resolved group id and a finish descriptor, then closes the engine session. Events
 * for any other project are ignored, and the companion object supplies the text used in session
 * and descriptor names.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {

  /**
   * The group id is set here only when an undo-transparent action is already running; otherwise it
   * stays null and the real group is sent by commandFinished. A null command name becomes an empty
   * suffix.
   */
  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    val currentCommandName = CommandProcessor.getInstance().currentCommandName ?: ""
    withStartSession(decrypt(1197979800 - 27226, 1197979800 - 21064, 81744914605577L.toInt()) + currentCommandName) { session ->
      val projectId = project.getOrCreateRdProjectId()
      val groupId =
        if (CommandProcessor
            .getInstance()
            .isUndoTransparentActionInProgress
        )
          RdTrnspGroupId()
        else
          null
      val descriptorStart = RdPatchCmdDescriptorStart(
        decrypt(-135919590 + (-2396).toChar().code, 135919590 - (-19168).toChar().code, 140432681555585L.toInt()) + currentCommandName,
        groupId,
        projectId
      )
      // This push runs inside the coroutine launched by withStartSession, after startSession, so
      // it lands in the new session's change scope.
      session.pushChange(RdCmdItem(descriptorStart))
    }
  }

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    val currentCommandName = CommandProcessor.getInstance().currentCommandName
    // The update is pushed before the finish descriptor, and withCloseSession closes the engine
    // session only after both pushes. Client sessions with no open engine session are skipped.
    withCloseSession(decrypt(-537911280 - 20717, 537911280 + 11404, 133548251047699L.toInt()) + currentCommandName) { session ->
      val updateDescriptor = RdPatchCmdDescriptorUpdate(
        decrypt(-192672900 + (-19672).toChar().code, -192672900 + 30565, 61100397368989L.toInt()) + commandName,
        session.getGroupId(commandGroupId, isTransparent),
        project.getOrCreateRdProjectId()
      )
      session.pushChange(RdCmdItem(updateDescriptor))

      val finishDescriptor = RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())
      session.pushChange(RdCmdItem(finishDescriptor))
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    withSession { session ->
      val affected = action.affectedDocuments?.mapNotNull { session.getFileId(it) }?.toList()
      if (affected?.isEmpty() == true) return@withSession
      val actionUpdate = RdPatchUndoableActionUpdate(type.toString(), affected, action.isGlobal, project.getOrCreateRdProjectId())
      session.pushChange(RdCmdItem(actionUpdate))
    }
  }

  override fun commandMergerFlushed(project: Project?) {
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return

    // Because isBackendFirstUndoSupported returns false, this method returns here before pushing
    // anything.
    if (!isBackendFirstUndoSupported()) return
    if (undoManager().isFrontendRequestProcessing()) return

    val textControlId = if (editor is TextEditor) {
      editor.editor?.let { getTextControlId(it) }
    }
    else {
      null
    }

    // A non-text editor, or a text editor with no text control id, stops the method. With no
    // editor at all, the undo group is sent with a null control id.
    if (editor != null && textControlId == null) return

    val projectId = project.getOrCreateRdProjectId()

    // Start and finish are pushed in the same block, so the undo or redo appears to the client as
    // an empty command. The following withCloseSession, with an empty block, then closes that
    // session.
    withStartSession(decrypt(1285141350 - (-24419).toChar().code, 1285141350 - 24299, 38546046368506L.toInt())) { session ->
      val descriptorStart = RdPatchCmdDescriptorStart(
        commandName = "",
        groupId = RdUndoGroupId(textControlId, isUndo),
        projectId = projectId
      )
      session.pushChange(RdCmdItem(descriptorStart))
      session.pushChange(RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))
    }

    withCloseSession(decrypt(1285141350 - (-24418).toChar().code, 1285141350 - 23087, 38546046368506L.toInt())) {  }
  }

  private fun ClientAppSession.getFileId(docRef: DocumentReference): RdFileId? {
    return undoManager().getFileId(this, docRef)
  }

  /**
   * The transparent flag takes precedence over any commandGroupId. The two editor constants are
   * compared by equality before the type checks. A DocCommandGroupId or an unrecognised type
   * yields null.
   */
  private fun ClientAppSession.getGroupId(commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    if (isTransparent) return RdTrnspGroupId()
    return when (commandGroupId) {
      EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      is DocCommandGroupId -> null
      is String -> RdStringGroupId(commandGroupId)
      is Int -> RdIntGroupId(commandGroupId)
      is Document -> getDocumentGroupId(commandGroupId)
      else -> null
    }
  }

  /**
   * Returns null when the document has no backing file or when the file cannot be bound to this
   * client session.
   */
  private fun ClientAppSession.getDocumentGroupId(document: Document): RdDocGroupId? {
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    val fileId = file.bind(this) ?: return null
    return RdDocGroupId(fileId)
  }

  /**
   * Passes isStart = true, so every remote session is included even if its engine has no current
   * session yet. The session name joins a prefix, the given name, a separator and the client id.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) = withSession(true) { session ->
    val sessionName = decrypt(-1404152910 + 8291, 1404152910 - 8981, 105245282786350L.toInt()) + name +
                      decrypt(-1404152910 + 8290, -1404152910 + 3128, 105245282786350L.toInt()) + session.clientId
    val engineScope = BackendPatchEngineHost.getInstance(session).scope
    // UNDISPATCHED starts the coroutine body immediately on the calling thread. The block runs
    // only after startSession returns, so its pushes reach the fresh session.
    engineScope.launch(Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED) {
      session.getEngine().startSession(sessionName)
      block(session)
    }
  }

  /**
   * The block runs before closeCurrentSession, so anything it pushes belongs to the session being
   * closed.
   */
  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) = withSession { session ->

    block(session)

    session.getEngine().closeCurrentSession(
      decrypt(279703380 - (-13550).toChar().code, -279703380 + (-23823).toChar().code, 1803606592615L.toInt()) + name +
      decrypt(279703380 - (-13551).toChar().code, 279703380 - (-19603).toChar().code, 1803606592615L.toInt()) + session.clientId
    )
  }

  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    // Unless the call is a start, remote sessions whose RdPatchEngine has no current session are
    // skipped. This keeps pushes from reaching an engine that was never opened.
    return ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { session ->
      if (!isStart && (session.getEngine() as RdPatchEngine).currentSession == null) return@forEachSession

      block(session)
    }
  }

  /**
   * Appends to the engine's current change scope, so a session must already be open for this
   * client.
   */
  private fun ClientAppSession.pushChange(step: RdPatchItem) =
    getEngine().getCurrentChangeScope().pushChange(step)

  private fun isBackendFirstUndoSupported(): Boolean = false

  private fun undoManager(): BackendUndoManager = UndoManager.getInstance(project) as BackendUndoManager

  /**
   * Reports false whenever back-end-first undo is unsupported, so the early returns in the
   * listener methods never trigger.
   */
  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    if (!isBackendFirstUndoSupported()) return false
    return undoManager().isUndoInProgress || undoManager().isRedoInProgress
  }

  companion object {
    // Per-string key offsets, selected by the first encoded character.
    private val KEY_SHIFTS = intArrayOf(
      224, 58, 89, 153, 39, 71, 72, 49, 40, 216,
      57, 75, 28, 145, 214, 207, 46, 7, 253, 168,
      223, 99, 48, 73, 54, 184, 147, 95, 116, 185,
      20, 53, 63, 45, 215, 182, 136, 34, 186, 129,
      92, 212, 143, 22, 244, 41, 232, 9, 243, 131,
      157, 103, 219, 42, 227, 138, 173, 210, 195, 90,
      106, 61, 172, 132, 118, 144, 69, 226, 100, 98,
      149, 60, 102, 200, 242, 81, 32, 11, 236, 55,
      205, 3, 91, 222, 124, 2, 43, 77, 83, 37,
      109, 126, 191, 80, 0, 166, 88, 152, 23, 29,
      162, 198, 248, 142, 121, 235, 246, 196, 225, 104,
      84, 105, 230, 192, 217, 249, 155, 5, 56, 250,
      119, 67, 238, 203, 24, 78, 94, 44, 4, 86,
      240, 141, 137, 62, 112, 50, 251, 187, 255, 175,
      51, 204, 36, 108, 115, 134, 87, 107, 171, 193,
      201, 52, 220, 170, 25, 247, 239, 199, 254, 156,
      13, 188, 59, 125, 181, 231, 140, 180, 68, 12,
      164, 123, 79, 158, 33, 228, 47, 19, 135, 177,
      209, 234, 208, 165, 233, 127, 8, 10, 93, 160,
      70, 30, 194, 31, 14, 101, 122, 38, 146, 151,
      21, 130, 154, 117, 161, 35, 76, 197, 174, 74,
      18, 241, 237, 167, 190, 169, 183, 15, 113, 114,
      229, 97, 128, 16, 159, 111, 148, 218, 206, 26,
      85, 213, 211, 6, 1, 27, 202, 96, 110, 178,
      221, 82, 189, 65, 139, 176, 17, 245, 120, 163,
      179, 64, 66, 252, 150, 133
    )

    /**
     * Holds the raw table entries, filled once by the init block. decryptedStrings caches the
     * decoded form by slot.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Splits the encoded string table into its entries and removes the first layer of encoding.
    init {
      // Both tables have 20 slots, and every index passed to decrypt must fall inside them.
      val strings = arrayOfNulls<String>(20)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var offset = -1
      var key = 58
      var lastPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask cycles through seven values by position within the chunk, and each one is
          // combined with the current pass key.
          val mask = when (j % 7) {
            0 -> 16
            1 -> 109
            2 -> 112
            3 -> 88
            4 -> 36
            5 -> 10
            else -> 113
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // The character right after a chunk gives the next chunk's length, so entries are packed
        // as length-prefixed runs.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // After the first data run is used up, a second run is decoded once with its own key and
        // starting length. The lastPart flag then ends the loop.
        if (lastPart) break
        data = ""
        dataLength = data.length
        chunkLength = 'P'.code
        offset = -1
        key = 49
        lastPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(20)
    }

    /**
     * Declared after the init block, so the tables are already filled when this initializer calls
     * decrypt.
     */
    private val BACKEND_COMMAND_PREFIX: String = decrypt(-1947364912, -1947362287, 24320052181494L.toInt())

    // Decodes and caches the table entry selected by index and key.
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // The slot is index XOR key XOR a fixed constant, kept to 16 bits. Each slot is decoded at
      // most once and then served from the cache.
      val slot = (index xor key xor 0xffffa835.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects the shift, so each entry picks its
        // own offset.
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // Negative results wrap into 0..255. For example, a low byte of 10 with a shift of 30
        // gives -20, which becomes 236.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Even and odd positions keep separate rolling keys. Each key is rotated right by 3
            // within a byte and XORed with the character just decoded, so later characters depend
            // on earlier ones of the same parity. For example, evenKey 8 with decoded code 65
            // becomes (257 xor 65) and 0xff = 64.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning lets repeated calls return the same String instance from the cache.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
