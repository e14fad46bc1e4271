package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The backend's undo manager: knows whether an undo, a redo or a client's request is being processed. */
open class BackendUndoManager : UndoManager() {
  @Volatile override var isUndoInProgress: Boolean = false
  @Volatile override var isRedoInProgress: Boolean = false
  @Volatile private var frontendRequestProcessing = false

  /** Whether an undo or redo asked for by a client is running. */
  fun isFrontendRequestProcessing(): Boolean = frontendRequestProcessing

  /** The id [session]'s client knows the referenced document's file by. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    val document = docRef.document ?: return null
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    return file.bind(session)
  }
}
