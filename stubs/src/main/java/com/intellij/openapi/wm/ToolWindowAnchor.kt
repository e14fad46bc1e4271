// Stand-in for the host's API: the side of the frame a tool window sits on.
package com.intellij.openapi.wm

enum class ToolWindowAnchor { LEFT, RIGHT, BOTTOM }
