// Stand-in for the host's API: the command processor and how a command's undo is confirmed.
package com.intellij.openapi.command

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }

/** Runs commands; says which command is running. */
class CommandProcessor {
  @Volatile var currentCommandName: String? = null
  @Volatile var isUndoTransparentActionInProgress: Boolean = false

  companion object {
    private val instance = CommandProcessor()
    @JvmStatic fun getInstance(): CommandProcessor = instance
  }
}
