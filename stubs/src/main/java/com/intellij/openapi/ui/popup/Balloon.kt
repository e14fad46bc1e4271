// Stand-in for the host's API: balloons (small popups pointing at a place) and their listeners.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.messages.Topic
import com.intellij.util.ui.PositionTracker
import java.awt.Dimension
import java.awt.Rectangle
import javax.swing.JComponent
import javax.swing.JLayeredPane

interface Balloon : Disposable {
  enum class Position { below, above, atLeft, atRight }

  fun show(target: RelativePoint?, preferredPosition: Position?)
  fun show(pane: JLayeredPane?)
  fun showInCenterOf(component: JComponent?)
  fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Position?)
  fun getPreferredSize(): Dimension
  fun setBounds(bounds: Rectangle?)
  fun addListener(listener: JBPopupListener)
  fun hide()
  fun hide(ok: Boolean)
  fun setAnimationEnabled(enabled: Boolean)
  fun wasFadedIn(): Boolean
  fun wasFadedOut(): Boolean
  fun isDisposed(): Boolean
  fun setTitle(title: String?)
  fun revalidate()
  fun revalidate(tracker: PositionTracker<Balloon>)
}

/** Tells that a popup or balloon is shown or closed. */
class LightweightWindowEvent(val source: Any, val isOk: Boolean = false)

interface JBPopupListener {
  fun beforeShown(event: LightweightWindowEvent) {}
  fun onClosed(event: LightweightWindowEvent) {}
}

interface BalloonListener {
  fun balloonShown(balloon: Balloon)

  companion object {
    @JvmField val TOPIC: Topic<BalloonListener> = Topic("balloon shown", BalloonListener::class.java)
  }
}
