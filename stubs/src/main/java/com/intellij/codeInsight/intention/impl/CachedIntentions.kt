// Stand-in for the host's API: the intention actions available at a caret, grouped by kind.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import javax.swing.Icon

/** An action with its options (submenu) and the offset its fix applies at. */
class IntentionActionWithTextCaching(val action: IntentionAction, val optionActions: List<IntentionAction> = emptyList(), val fixOffset: Int = -1) {
  companion object {
    /** The shortcut of an action (the stand-in binds none). */
    @JvmStatic fun getShortcutSet(@Suppress("UNUSED_PARAMETER") action: IntentionAction): ShortcutSet? = null
  }
}

class CachedIntentions(
  val errorFixes: Set<IntentionActionWithTextCaching> = emptySet(),
  val inspectionFixes: Set<IntentionActionWithTextCaching> = emptySet(),
  val intentions: Set<IntentionActionWithTextCaching> = emptySet(),
  val gutters: Set<IntentionActionWithTextCaching> = emptySet(),
  val notifications: Set<IntentionActionWithTextCaching> = emptySet(),
  private val icons: Map<IntentionActionWithTextCaching, Icon> = emptyMap(),
) {
  val allActions: List<IntentionActionWithTextCaching> get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun getIcon(value: IntentionActionWithTextCaching): Icon? = icons[value]
}

object ShowIntentionActionsHandler {
  /** Runs [action] (chosen under [text]) in [file]. */
  @JvmStatic fun chooseActionAndInvoke(file: PsiFile, editor: Editor, action: IntentionAction, @Suppress("UNUSED_PARAMETER") text: String): Boolean {
    action.invoke(file.project, editor, file)
    return true
  }
}
