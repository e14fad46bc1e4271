// Stand-in for the host's API: actions, the events they are updated and performed with, their presentation.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

/** The thread an action's update runs on. */
enum class ActionUpdateThread { EDT, BGT }

/** The data an action is invoked in, looked up by key. */
interface DataContext {
  fun <T> getData(key: DataKey<T>): T?
}

/** What an action shows: whether it is visible and its text. */
class Presentation {
  var isVisible: Boolean = true
  var text: String? = null
}

/** One update or invocation of an action. */
class AnActionEvent(val dataContext: DataContext, val presentation: Presentation, val project: Project?)

abstract class AnAction {
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  open fun update(e: AnActionEvent) {}
  abstract fun actionPerformed(e: AnActionEvent)
}
