/*
 * Handles drops onto the thin client's project view tree, accepting either items dragged within
 * the view or files dropped from the operating system. getSource turns the raw dragged object into
 * a ThinClientDndAttachedObject and getTarget takes the tree node at the drop path.
 * isApplicableFor filters the pair. execute then builds a backend action addressed by the target
 * node's id and hands it to scheduleRunDndActionOnBackend with the pane. Local files travel as
 * remote file addresses built from their absolute client paths.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(obj)
  }

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  /**
   * For a local-files source, or more than one dragged item, the left side is null, so the drop is
   * refused only when the target node has no id.
   */
  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType
  ): Boolean {
    // do not allow dropping a single item onto itself
    return (source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull() != target.id
  }

  /**
   * Nodes without a descriptor fall back to the default target type.
   */
  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType = target.descriptor?.dndTargetType ?: RdDndTargetType.Default

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType
  ) {
    // The backend action names its target by id, so a node without one makes the drop do nothing.
    val id = target.id ?: return

    when (source) {
      is ThinClientDndAttachedObject.LocalFiles -> {
        val fileListFlavor = DataFlavor.javaFileListFlavor
        // unreadable or unsupported transfer data counts as no files
        @Suppress("UNCHECKED_CAST")
        val javaFileList = try {
          // The flavor check runs before getTransferData, and a non-list result becomes null
          // through the safe cast.
          source.filesTransferable?.takeIf { it.isDataFlavorSupported(fileListFlavor) }
            ?.getTransferData(fileListFlavor) as? List<File>
        }
        catch (e: UnsupportedFlavorException) {
          null
        }
        catch (e: IOException) {
          null
        }
        if (javaFileList == null) return
        // Each absolute client path is converted to a remote address the backend can resolve.
        val remoteFileAddresses = javaFileList.map { it.absolutePath.toRemoteFileAddress() }
        // An empty file list sends no action.
        if (remoteFileAddresses.isEmpty()) return

        val action = DndFileFromClientFsToBackend(remoteFileAddresses, id, actionType, orderType)
        scheduleRunDndActionOnBackend(action, pane)
      }

      is ThinClientDndAttachedObject.ProjectViewItems -> {
        // The dragged node ids go to the backend unchanged, together with the target id.
        val action = DndItemsInsideSelf(source.ids, id, actionType, orderType)
        scheduleRunDndActionOnBackend(action, pane)
      }
    }
  }

  /**
   * Internal objects are checked first, so only native drop events reach the file-flavor test.
   */
  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    // drop target is internal (within the plugin)
    if (obj is ThinClientDndAttachedObject) {
      return obj
    }

    if (obj !is DnDNativeTarget.EventInfo) {
      return null
    }

    // drop target is external (dropping a file from OS explorer)
    return when {
      isFileFromLocalFileSystem(obj) -> ThinClientDndAttachedObject.LocalFiles(obj.transferable)
      else -> null
    }
  }

  /**
   * Only the file-list flavor counts; other native payloads such as plain text are rejected.
   */
  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean {
    val fileListFlavor = DataFlavor.javaFileListFlavor
    return eventInfo.transferable.isDataFlavorSupported(fileListFlavor)
  }
}
