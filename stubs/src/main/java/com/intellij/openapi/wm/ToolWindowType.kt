// Stand-in for the host's API: how a tool window is placed.
package com.intellij.openapi.wm

enum class ToolWindowType { DOCKED }
