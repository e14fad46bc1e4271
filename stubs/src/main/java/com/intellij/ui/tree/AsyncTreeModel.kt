// Stand-in for the host's API: a tree model that passes on another model's nodes and events and walks them for visitors.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

class AsyncTreeModel(private val model: TreeModel, @Suppress("UNUSED_PARAMETER") showLoadingNode: Boolean,
                     @Suppress("UNUSED_PARAMETER") parent: Disposable) : TreeModel by model {
  /** The path [visitor] interrupts at, or null when it visits all. */
  fun accept(visitor: TreeVisitor, @Suppress("UNUSED_PARAMETER") allowLoading: Boolean): Promise<TreePath?> =
    Promises.resolvedPromise(model.visitPaths(visitor))
}
