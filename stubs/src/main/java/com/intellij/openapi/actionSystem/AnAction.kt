// Stand-in for the host's API: actions, the events they are updated and performed with; performing one runs actionPerformed.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

/** The thread an action's update runs on. */
enum class ActionUpdateThread { EDT, BGT }

/** The data an action is invoked in, looked up by key. */
interface DataContext {
  fun <T> getData(key: DataKey<T>): T?
}

/** One update or invocation of an action. */
class AnActionEvent(val dataContext: DataContext, val presentation: Presentation, val project: Project?) {
  var place: String = ""
    private set
  var uiKind: ActionUiKind = ActionUiKind.NONE
    private set
  var inputEvent: java.awt.event.InputEvent? = null
    private set
  val actionManager: ActionManager
    get() = com.intellij.openapi.actionSystem.ex.ActionManagerEx.getInstanceEx()

  companion object {
    /** An event for the given place and input, with the project taken from the data context. */
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind,
                    event: java.awt.event.InputEvent?): AnActionEvent {
      val result = AnActionEvent(dataContext, presentation ?: Presentation(), dataContext.getData(CommonDataKeys.PROJECT))
      result.place = place
      result.uiKind = uiKind
      result.inputEvent = event
      return result
    }

    /** An event for an action (its presentation is a fresh one when none is given). */
    @JvmStatic
    fun createEvent(@Suppress("UNUSED_PARAMETER") action: AnAction, dataContext: DataContext, presentation: Presentation?,
                    place: String, uiKind: ActionUiKind, event: java.awt.event.InputEvent?): AnActionEvent =
      createEvent(dataContext, presentation, place, uiKind, event)
  }
}

abstract class AnAction(val text: String? = null) {
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  open fun update(e: AnActionEvent) {}

  /** Groups and separators do nothing when performed. */
  open fun actionPerformed(e: AnActionEvent) {}

  /** The shortcuts that invoke this action in a component, kept on it. */
  var shortcutSet: ShortcutSet? = null
    private set

  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, @Suppress("UNUSED_PARAMETER") component: javax.swing.JComponent?) {
    this.shortcutSet = shortcutSet
  }
}
