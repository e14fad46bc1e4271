// Stand-in for the host's API: the frontend's project view showing a backend pane, selecting a node and dropping nodes on another.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.codeWithMe.model.ProjectViewNodeDescriptor
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** `job project-view NAME...`: a pane with one node per name; the first node is selected, dragged and dropped on the last. */
class ProjectViewJob : HostJob {
  override val name = "project-view"

  override fun run(args: List<String>) {
    require(args.size >= 2) { "usage: job project-view NAME NAME..." }
    val roots = args.mapIndexed { i, name -> ProjectViewNodeDescriptor(i, name, RdDndTargetType.Default, emptyList()) }
    val model = ProjectViewPaneModel("ProjectPane", 0, "Project", null, "ProjectViewPopupMenu", true, roots)
    val lifetime = LifetimeDefinition()
    val dropped = CountDownLatch(1)
    model.dndAction.advise(lifetime) { action ->
      if (action is DndItemsInsideSelf) println("dropped ${action.ids} on ${action.targetId}")
      dropped.countDown()
    }
    try {
      val pane = ThinClientProjectViewPane(ThinClientProjectViewPaneBinding(ProjectImpl("demo", null), model, lifetime))
      pane.createComponent()
      pane.select(0, false)
      println("selected ${pane.selectedUserObjects.joinToString { (it as ThinClientProjectViewNode).name }}")
      val bean = ThinClientDnDSource(pane).startDragging(null, Point()) ?: error("nothing to drag")
      val target = ThinClientDnDTarget(pane)
      val source = target.getSource(bean.attachedObject) ?: error("not a project-view drag")
      val node = pane.tree.model.let { it.getChild(it.root, args.size - 1) } as ThinClientProjectViewNode
      target.execute(source, node, RdDndOrderType.None, RdDndActionType.Copy)
      dropped.await(5, TimeUnit.SECONDS)
    } finally {
      lifetime.terminate()
    }
  }
}
