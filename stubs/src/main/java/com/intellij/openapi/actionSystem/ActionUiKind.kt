// Stand-in for the host's API: the kind of UI an action event comes from.
package com.intellij.openapi.actionSystem

enum class ActionUiKind { NONE, TOOLBAR, POPUP }
