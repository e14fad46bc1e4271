// Stand-in for the host's API: an action shown in menus; performing it runs actionPerformed.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

/** What an action is performed in. */
class AnActionEvent(val project: Project?)

abstract class AnAction(val text: String? = null) {
  abstract fun actionPerformed(e: AnActionEvent)
}

/** A line between groups of actions; performing it does nothing. */
class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
