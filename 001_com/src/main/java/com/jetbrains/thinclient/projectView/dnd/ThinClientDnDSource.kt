/*
 * Provides the drag source for the thin-client project view, turning the selected project view
 * nodes into a drag payload of node ids with a display name. When a drag ends without being
 * accepted and the drop point lies outside the IDE's root pane, it builds a copy request for those
 * ids and hands it to scheduleRunDndActionOnBackend off the UI thread. Drag names for local files
 * come from bundle messages, whose keys are resolved at run time from a packed string table in the
 * companion object and cached per slot.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

class ThinClientDnDSource(pane: ThinClientProjectViewPane): DnDClientSource(pane) {
  private val pane = pane
  /**
   * Only checks that something is selected, not its type, so startDragging can still return null
   * and cancel the drag.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    val userObjects = pane.selectedUserObjects
    return userObjects.isNotEmpty()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val userObjects = pane.selectedUserObjects
    // Selected objects of other types are dropped here, and null ids are dropped below, so a drag
    // starts only when at least one node carries an id.
    val projectViewNodes = userObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (projectViewNodes.isEmpty()) {
      return null
    }

    // The label comes from the first node alone, even when several nodes are dragged.
    val name = projectViewNodes.first().name
    val ids = projectViewNodes.mapNotNull { it.id }
    if (ids.isEmpty()) {
      return null
    }

    return DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(name, ids))
  }

  /**
   * Items dragged out of the tree are named by the stored label, and local files by a bundle
   * message; any other payload yields null.
   */
  override fun getName(bean: DnDDragStartBean): String? {
    val attachedObject = bean.attachedObject
    if (attachedObject is ThinClientDndAttachedObject.ProjectViewItems) {
      return attachedObject.name
    }
    if (attachedObject is ThinClientDndAttachedObject.LocalFiles) {
      return getCopiedFileName(attachedObject)
    }

    return null
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    // Only drops that were not accepted inside the IDE are copied to the client file system
    if (dragEvent == null || dropEvent == null || dropEvent.dropSuccess) return
    // Drags carrying local files are ignored here.
    val source = dragEvent.attachedObject as? ThinClientDndAttachedObject.ProjectViewItems ?: return
    // Runs on the EDT because the root pane lookup and coordinate conversion touch Swing
    // components, and the coroutine is tied to the pane binding's lifetime.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val point = dropEvent.location ?: return@launch
      val owner = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // Converts the point in place. For example, screen (500, 300) with the root pane at (100,
      // 100) becomes (400, 200), which contains then tests against the pane's own bounds.
      SwingUtilities.convertPointFromScreen(point, owner)
      val contains = owner.contains(point)
      if (contains) return@launch

      val action = createProjectViewToClientFsDndRequest(source)
      // The backend request is sent from a background dispatcher rather than the EDT.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(action, pane)
      }
    }
  }

  internal fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction {
    // Every dragged id goes into one Copy request with no ordering.
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String? {
    // Returns null instead of throwing when the file list flavor is missing or cannot be read.
    fun Transferable.getFiles(): List<*>? {
      val flavor = DataFlavor.javaFileListFlavor
      return try {
        if (isDataFlavorSupported(flavor)) {
          getTransferData(flavor) as? List<*>
        }
        else {
          null
        }
      }
      catch (e: UnsupportedFlavorException) {
        null
      }
      catch (e: IOException) {
        null
      }
    }

    // Only the low 32 bits of the literal are kept.
    val salt = 102133294106467L.toInt()
    val files = data.filesTransferable?.getFiles()
    // An absent or empty list selects the message without arguments. Otherwise, three files give
    // the first file's name and the number 2 for the others.
    return if (files.isNullOrEmpty()) {
      PlatformFrontendSplitBundle.message(decodeString(1028173440, 1028186408, salt))
    }
    else {
      PlatformFrontendSplitBundle.message(decodeString(1028173455, -1028171041, salt), (files.first() as File).name, files.size - 1)
    }
  }

  companion object {
    /**
     * Cycled by character position modulo 7 when chunks are unmasked.
     */
    private val CHUNK_MASKS = intArrayOf(74, 38, 49, 17, 6, 110, 107)

    /**
     * Has 256 entries, so any low byte of a character is a valid index.
     */
    private val SUBSTITUTION = intArrayOf(
      173, 156, 170, 96, 97, 132, 42, 192, 193, 39,
      16, 105, 111, 209, 90, 124, 168, 57, 236, 62,
      87, 115, 233, 94, 147, 46, 80, 222, 217, 78,
      240, 162, 25, 134, 72, 56, 194, 88, 206, 4,
      161, 107, 59, 145, 225, 235, 127, 210, 254, 204,
      76, 207, 136, 66, 20, 188, 181, 205, 27, 182,
      190, 140, 120, 175, 108, 93, 200, 104, 64, 252,
      198, 150, 249, 99, 143, 122, 98, 85, 148, 163,
      113, 74, 35, 212, 75, 36, 65, 157, 195, 63,
      44, 50, 155, 54, 100, 158, 116, 219, 202, 244,
      243, 19, 216, 69, 199, 6, 10, 246, 138, 2,
      67, 109, 154, 31, 187, 82, 102, 89, 160, 40,
      141, 114, 21, 172, 84, 242, 55, 38, 183, 30,
      229, 110, 201, 169, 223, 60, 213, 101, 17, 186,
      253, 251, 15, 13, 24, 137, 23, 103, 146, 83,
      28, 166, 208, 11, 47, 248, 121, 234, 191, 43,
      133, 129, 58, 9, 92, 68, 5, 165, 153, 218,
      228, 117, 184, 185, 220, 176, 178, 95, 151, 73,
      61, 112, 3, 32, 0, 149, 52, 231, 203, 14,
      215, 196, 26, 126, 86, 238, 131, 144, 177, 211,
      12, 119, 1, 7, 197, 8, 79, 180, 51, 226,
      37, 214, 128, 81, 241, 71, 152, 221, 247, 45,
      167, 239, 34, 142, 245, 29, 41, 179, 164, 174,
      49, 18, 91, 77, 48, 106, 237, 139, 230, 227,
      250, 123, 130, 125, 70, 53, 135, 118, 224, 33,
      232, 171, 255, 189, 22, 159
    )

    /**
     * Both arrays are indexed by the same slot. A decoded entry stays null until its first lookup.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(10)
      var count = 0
      count = unpackStrings("", '\u0004'.code, 82, strings, count)
      unpackStrings("", ')'.code, 28, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    // Splits a length-prefixed blob into chunks and unmasks each one
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var index = start
      // The first chunk's length is passed in; each later length is read from the character right
      // after the previous chunk.
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the call's key combined with the mask for its position.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) {
          // Returns the next free slot so that a second call appends after the first.
          return index
        }
        length = blob[offset].code
        offset++
      }
    }

    // Resolves an encoded string constant and caches the result
    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits form the slot, which must fall within the ten filled entries.
      val slot = (selector xor salt xor 0xffffa9e4.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first encoded character picks an offset that is subtracted from both starting keys.
      val offset = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - offset
      // Wraps into 0..255. For example, a low byte of 10 with offset 30 gives -20, then 236.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the decoded character. Key 1 with 'a'
          // (97) becomes 32 xor 97 = 65, so each output depends on earlier characters of the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls with the same slot return this cached string without decoding again.
      decodedStrings[slot] = result
      return result
    }
  }
}
