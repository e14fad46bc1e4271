// Stand-in for the host's API: an action that does nothing.
package com.intellij.openapi.actionSystem

class EmptyAction : AnAction()
