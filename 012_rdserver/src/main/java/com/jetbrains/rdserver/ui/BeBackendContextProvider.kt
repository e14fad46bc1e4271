package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rdserver.editors.BackendEditorHost.Companion.textControlIdForSession

/** Says where on a client a point of a backend component is. */
object BeBackendContextProvider {
  /**
   * The place of [point] for [session]'s client: in an editor the client shows, that editor; else the component
   * (named by [positionContextFactory] if given, else by its name) at the point's coordinates.
   */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, position: BePosition = BePosition.Below,
                      positionContextFactory: ((RelativePoint, BePosition) -> BePopupPositionContext?)? = null): BePopupPositionContext? {
    val component = point.originalComponent
    if (component is EditorComponentImpl) {
      component.editor.textControlIdForSession(session)?.let { return BePopupPositionEditorContext(it, position) }
    }
    positionContextFactory?.let { return it(point, position) }
    val name = component.name ?: return null
    return BePopupPositionComponentContext(name, point.originalPoint.x, point.originalPoint.y, position)
  }
}
