// Stand-in for the host's API: hears about commands and undoable actions as the undo manager records them.
package com.intellij.openapi.command.impl

import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project

enum class UndoableActionType { DOCUMENT, GLOBAL, NON_UNDOABLE }

interface UndoSpy {
  fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy)
  fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean)
  fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType)
  fun commandMergerFlushed(project: Project?)
  fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean)
}
