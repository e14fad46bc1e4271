package com.jetbrains.thinclient.projectView

import com.intellij.util.application
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of a backend project-view pane's nodes; children are made on first request and dropped on refresh. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val root = ThinClientProjectViewNode(binding.project, null)
  private val children = ConcurrentHashMap<ThinClientProjectViewNode, List<ThinClientProjectViewNode>>()
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()

  private fun childrenOf(node: Any?): List<ThinClientProjectViewNode> {
    val parent = node as? ThinClientProjectViewNode ?: return emptyList()
    return children.computeIfAbsent(parent) {
      val descriptors = if (parent === root) binding.model.roots else parent.descriptor?.children.orEmpty()
      descriptors.map { ThinClientProjectViewNode(binding.project, it) }
    }
  }

  override fun getRoot(): Any = root
  override fun getChild(parent: Any?, index: Int): Any = childrenOf(parent)[index]
  override fun getChildCount(parent: Any?): Int = childrenOf(parent).size
  override fun isLeaf(node: Any?): Boolean = node !== root && childrenOf(node).isEmpty()
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = childrenOf(parent).indexOf(child)
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }

  /** Drops all nodes below the root and tells the listeners. */
  fun invalidate() {
    children.clear()
    val event = TreeModelEvent(this, TreePath(root))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** Tells the listeners that the nodes at [paths] changed; with [structure], their children are made anew. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      if (structure) {
        (path.lastPathComponent as? ThinClientProjectViewNode)?.let { children.remove(it) }
        listeners.forEach { it.treeStructureChanged(event) }
      } else {
        listeners.forEach { it.treeNodesChanged(event) }
      }
    }
  }

  fun runOrInvokeLater(action: () -> Unit) {
    if (application.isDispatchThread()) action() else application.invokeLater(action)
  }
}
