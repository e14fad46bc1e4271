// Stand-in for the host's protocol model: a backend-drawn (lux) panel, its sizes and the parts of it the client draws itself.
package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxSize(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

data class LxRect(val x: Int, val y: Int, val width: Int, val height: Int)

/** A cursor by its java.awt.Cursor type. */
data class LxCursor(val type: Int)

data class LxLocalComponentId(val id: Int)

/** Which side lays the panel out. */
enum class LuxLayoutSource { Frontend, Backend }

/** A part of a panel that the client draws with a component of its own. */
open class LxLocalComponent(val location: String) {
  val bounds: OptProperty<LxRect> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
}

/** What the backend draws on a panel; its drawing commands are not modelled here. */
class LxGraphics

open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val visible: OptProperty<Boolean> = OptProperty()
  val minimumSize: OptProperty<LxSize> = OptProperty()
  val maximumSize: OptProperty<LxSize> = OptProperty()
  val preferredSize: OptProperty<LxSize> = OptProperty()
  val cursor: OptProperty<LxCursor> = OptProperty()
  val localComponents: IViewableMap<LxLocalComponentId, LxLocalComponent> = ViewableMap()
  val graphics: LxGraphics = LxGraphics()
  val graphicsConfiguration: OptProperty<RemoteGraphicsConfigurationModel> = OptProperty()
  val position: OptProperty<LxPoint> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
}

/** A panel that is a window of its own. */
class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)
