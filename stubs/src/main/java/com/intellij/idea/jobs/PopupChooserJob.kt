// Stand-in for the host's API: the host's part of a backend chooser popup for a client (session, list, the client's pick).
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.UnconnectedProtocol
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.ui.popup.BackendBePopupChooserBuilder
import javax.swing.JList

/** `job popup-chooser TITLE ITEM... [-- PICK]`: builds a chooser popup over the items; the client picks PICK. */
class PopupChooserJob : HostJob {
  override val name = "popup-chooser"

  private val unconnectedProtocol = UnconnectedProtocol("popup-chooser")

  override fun run(args: List<String>) {
    val split = args.indexOf("--").takeIf { it >= 0 } ?: args.size
    require(split >= 2) { "usage: TITLE ITEM... [-- PICK]" }
    val items = args.subList(1, split)
    val builder = BackendBePopupChooserBuilder(ClientAppSession(unconnectedProtocol), JList(items.toTypedArray()))
    builder.setTitle(args[0])
    builder.setItemChosenCallback { item: String -> println("chosen: $item") }
    val popup = builder.createPopup() as BackendBeAbstractPopup
    val list = popup.settings.content as JList<*>
    val shown = (0 until list.model.size).map { list.model.getElementAt(it) }
    println("popup '${popup.settings.title}' over ${shown.size} items: ${shown.joinToString(", ")}")
    val pick = args.getOrNull(split + 1) ?: return
    require(pick in items) { "no item $pick" }
    @Suppress("UNCHECKED_CAST")
    (popup.popupContentProvider?.itemChosenCallback as com.intellij.util.Consumer<String>?)?.consume(pick)
  }
}
