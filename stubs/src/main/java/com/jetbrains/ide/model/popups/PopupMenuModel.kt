// Stand-in for the host's API: the protocol model of popup menus a client shows (the Alt+Enter menu).
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdEndpoint
import com.jetbrains.rd.ide.model.RdRichAttributedText
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

data class RdCustomizableIntentionActionProperties(val showIcon: Boolean, val selectable: Boolean, val showSubmenu: Boolean, val tooltipText: String?)

data class RdPopupMenuModelItem(
  val id: Int, val icon: IconModel?, val secondaryIcon: IconModel?, val text: RdRichAttributedText, val shortcut: RdRichAttributedText?,
  val actionId: String?, val description: String?, val group: String?, val isSeparator: Boolean, val isEnabled: Boolean,
  val hasSubmenu: Boolean, val isSelected: Boolean, val children: List<RdPopupMenuModelItem>, val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?, val customizableProperties: RdCustomizableIntentionActionProperties?,
)

data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val scrollIndex: Int)

/** Where a popup window shows. */
open class RdPopupWindowContext
class RdDefaultPopupWindowContext : RdPopupWindowContext()

/** What an intention action would change. */
class RdIntentionPreviewInfo(val html: String)

/** The client opened the submenu of item [expandedItem]; the backend answers with [submenu]. */
class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu: Property<RdPopupSubmenuModel?> = Property(null)
}

class RdPopupSubmenuModel(val title: String?, val isSearchable: Boolean, val isScrollable: Boolean) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  /** The client chose an item; true if the menu may close. */
  val executeItem: RdEndpoint<Int, Boolean> = RdEndpoint()
  val isPrepared: Property<Boolean> = Property(false)
}

class RdPopupMenuModel(val toolbar: List<RdPopupMenuModelItem>, val windowContext: RdPopupWindowContext, val title: String?,
                       val isSearchable: Boolean, val isScrollable: Boolean) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdEndpoint<Int, Boolean> = RdEndpoint()
  val previewItem: RdEndpoint<Int, RdIntentionPreviewInfo?> = RdEndpoint()
  val expandSubmenu: Property<RdExpandSubmenuRequest?> = Property(null)
  val isPrepared: Property<Boolean> = Property(false)
}
