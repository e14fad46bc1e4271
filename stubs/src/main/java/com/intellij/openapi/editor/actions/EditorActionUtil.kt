// Stand-in for the host's API: command groups of editor actions.
package com.intellij.openapi.editor.actions

object EditorActionUtil {
  /** Group of typing commands, merged into one undo step. */
  @JvmField val EDIT_COMMAND_GROUP: Any = "EditGroup"
  /** Group of deleting commands, merged into one undo step. */
  @JvmField val DELETE_COMMAND_GROUP: Any = "DeleteGroup"
}
