// Stand-in for the host's API: an action that holds other actions.
package com.intellij.openapi.actionSystem

abstract class ActionGroup : AnAction()
