// Stand-in for the host's API: commands, undoable actions and the undo manager, with the spy that hears about them.
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project

/** A document, or the file of one, that an undoable action changes. */
interface DocumentReference {
  val document: Document?
}

interface UndoableAction {
  val affectedDocuments: Array<DocumentReference>?
  /** Whether undoing the action is a project-wide step rather than one of its documents. */
  val isGlobal: Boolean
}

abstract class UndoManager {
  abstract val isUndoInProgress: Boolean
  abstract val isRedoInProgress: Boolean

  companion object {
    /** The undo manager registered as the project's service. */
    @JvmStatic fun getInstance(project: Project): UndoManager =
      project.getService(UndoManager::class.java) ?: error("no undo manager registered")
  }
}
