// Stand-in for the host's API: helpers for Swing trees (finding, showing and selecting paths).
package com.intellij.util.ui.tree

import com.intellij.ui.tree.TreeVisitor
import com.intellij.ui.tree.visitPaths
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import javax.swing.JTree
import javax.swing.tree.TreePath

object TreeUtil {
  /** The stand-in has no tree key bindings to add. */
  @JvmStatic fun installActions(@Suppress("UNUSED_PARAMETER") tree: JTree) {}

  /** Expands the way to the path [visitor] interrupts at; fails when it finds none. */
  @JvmStatic fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath?> {
    val promise = AsyncPromise<TreePath?>()
    val path = tree.model?.visitPaths(visitor)
    if (path == null) {
      promise.setError(NoSuchElementException())
    } else {
      tree.makeVisible(path)
      promise.setResult(path)
    }
    return promise
  }

  @JvmStatic fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
