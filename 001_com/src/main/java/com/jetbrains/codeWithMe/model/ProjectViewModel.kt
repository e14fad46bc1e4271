package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rdserver.clipboard.RemoteFileAddress

/** A node of a backend project-view pane as the frontend shows it. */
class ProjectViewNodeDescriptor(
  val id: Int,
  val name: String,
  val dndTargetType: RdDndTargetType,
  val children: List<ProjectViewNodeDescriptor>,
)

/** A request to open the nodes with the given ids. */
data class ProjectViewNavigateRequest(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)

/** A backend project-view pane: how it is shown, its nodes, and the requests the frontend sends it. */
class ProjectViewPaneModel(
  val id: String,
  val weight: Int,
  val name: String,
  val icon: IconModel?,
  val popupActionGroup: String,
  val dndEnabled: Boolean,
  val roots: List<ProjectViewNodeDescriptor>,
) {
  val navigate = Signal<ProjectViewNavigateRequest>()
  val dndAction = Signal<AbstractRdProjectViewDndAction>()
}

/** A drag-and-drop action that the backend carries out on its project view. */
sealed class AbstractRdProjectViewDndAction(val actionType: RdDndActionType, val orderType: RdDndOrderType)

/** Nodes dragged out of the view onto the client's file system. */
class DndFileFromBackendToClientFs(val ids: List<Int>, actionType: RdDndActionType, orderType: RdDndOrderType)
  : AbstractRdProjectViewDndAction(actionType, orderType)

/** Client files dropped onto the node [targetId]. */
class DndFileFromClientFsToBackend(val files: List<RemoteFileAddress>, val targetId: Int, actionType: RdDndActionType,
                                   orderType: RdDndOrderType) : AbstractRdProjectViewDndAction(actionType, orderType)

/** Nodes of the view dropped onto its node [targetId]. */
class DndItemsInsideSelf(val ids: List<Int>, val targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType)
  : AbstractRdProjectViewDndAction(actionType, orderType)
