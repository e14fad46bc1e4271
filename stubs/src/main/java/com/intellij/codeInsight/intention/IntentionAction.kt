// Stand-in for the host's API: intention actions (quick fixes and intentions offered on Alt+Enter).
package com.intellij.codeInsight.intention

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

interface IntentionAction {
  val text: String
  fun invoke(project: Project, editor: Editor?, file: PsiFile?)
}

/** An intention action that says how it is shown in the menu. */
interface CustomizableIntentionAction : IntentionAction {
  val isShowIcon: Boolean
  val isSelectable: Boolean
  val isShowSubmenu: Boolean
  val tooltipText: String?
}

/** An intention action that wraps another. */
interface IntentionActionDelegate {
  val delegate: IntentionAction

  companion object {
    /** The innermost action of a chain of delegates. */
    @JvmStatic fun unwrap(action: IntentionAction): IntentionAction {
      var current = action
      while (current is IntentionActionDelegate) current = current.delegate
      return current
    }
  }
}

interface PriorityAction {
  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }

  val priority: Priority
}
