package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.ProjectViewNodeDescriptor

/** A node of a frontend project-view tree; the tree's root node has no descriptor. */
class ThinClientProjectViewNode(
  project: Project?,
  val descriptor: ProjectViewNodeDescriptor?,
  val virtualFile: VirtualFile? = null,
) : AbstractTreeNode<ProjectViewNodeDescriptor?>(project, descriptor) {
  val id: Int? get() = descriptor?.id
  val name: String get() = descriptor?.name.orEmpty()

  override fun toString(): String = name
}
