package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Component
import javax.swing.JTree
import javax.swing.tree.DefaultTreeCellRenderer

/** Shows each project-view node of [tree] by its name. */
class ThinClientProjectViewTreeInstaller(private val tree: JTree) : DefaultTreeCellRenderer() {
  fun installOn(tree: JTree) {
    tree.cellRenderer = this
  }

  override fun getTreeCellRendererComponent(tree: JTree?, value: Any?, selected: Boolean, expanded: Boolean, leaf: Boolean,
                                            row: Int, hasFocus: Boolean): Component {
    val text = (value as? ThinClientProjectViewNode)?.name ?: value
    return super.getTreeCellRendererComponent(tree ?: this.tree, text, selected, expanded, leaf, row, hasFocus)
  }
}
