// Stand-in for the host's API: an action shown in menus; performing it runs actionPerformed.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

/** What an action is performed in. */
class AnActionEvent(val project: Project?)

abstract class AnAction(val text: String? = null) {
  /** Groups and separators do nothing when performed. */
  open fun actionPerformed(e: AnActionEvent) {}
}
