// Stand-in for the host's API: the protocol model of balloons a client shows and where it places them.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** Where a popup is placed. */
abstract class BePopupPositionContext

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

data class BePopupPositionEditorContext(val textControlId: TextControlId, val position: BePosition) : BePopupPositionContext()

data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId, val position: BePosition) : BePopupPositionContext()

data class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, val position: BePosition) : BePopupPositionContext()

/** A point of a component a client shows. */
data class BePopupPositionComponentContext(val componentId: String, val x: Int, val y: Int, val position: BePosition) : BePopupPositionContext()

/** How a balloon looks. */
data class BeBalloonSettings(val title: String?)

class BeBalloon(val content: BeBehaviorControl, val settings: BeBalloonSettings) {
  val context: Property<BePopupPositionContext?> = Property(null)
  /** The client closed the balloon, with OK or not. */
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
}
