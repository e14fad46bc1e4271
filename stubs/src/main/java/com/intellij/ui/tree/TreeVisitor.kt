// Stand-in for the host's API: a visitor that walks tree paths and says where to go on.
package com.intellij.ui.tree

import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

fun interface TreeVisitor {
  fun visit(path: TreePath): Action

  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }
}

/** Walks [model] depth first from its root; the path the visitor interrupts at, or null. */
internal fun TreeModel.visitPaths(visitor: TreeVisitor): TreePath? {
  val root = root ?: return null
  fun walk(path: TreePath): Pair<TreePath?, TreeVisitor.Action> {
    val action = visitor.visit(path)
    if (action == TreeVisitor.Action.INTERRUPT) return path to action
    if (action == TreeVisitor.Action.CONTINUE) {
      val node = path.lastPathComponent
      for (i in 0 until getChildCount(node)) {
        val (found, childAction) = walk(path.pathByAddingChild(getChild(node, i)))
        if (found != null) return found to childAction
        if (childAction == TreeVisitor.Action.SKIP_SIBLINGS) break
      }
    }
    return null to action
  }
  return walk(TreePath(root)).first
}
