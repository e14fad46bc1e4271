// Stand-in for the host's API: a group that holds the actions it is given.
package com.intellij.openapi.actionSystem

open class DefaultActionGroup : ActionGroup() {
  private val actions = ArrayList<AnAction>()

  fun removeAll() = actions.clear()

  fun addAll(vararg actions: AnAction) {
    this.actions.addAll(actions)
  }
}
