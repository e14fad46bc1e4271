// Stand-in for the host's API: how a tool window shows its contents.
package com.intellij.openapi.wm

enum class ToolWindowContentUiType { TABBED }
