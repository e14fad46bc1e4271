// Stand-in for the host's protocol model: kinds of drag-and-drop actions, orders and targets.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy }

enum class RdDndOrderType { None }

enum class RdDndTargetType { Default }
