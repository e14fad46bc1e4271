// Stand-in for the host's API: a listener that puts the selection back on a node's parent when the node goes away.
package com.intellij.ui.tree

import javax.swing.JTree
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {
    val tree = event.source as? JTree ?: return
    if (tree.selectionCount > 0) return
    val parent = event.oldLeadSelectionPath?.parentPath ?: return
    if (parent.parentPath != null || tree.isRootVisible) tree.selectionPath = parent
  }
}
