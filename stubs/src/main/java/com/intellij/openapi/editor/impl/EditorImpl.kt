// Stand-in for the host's API: an editor with its caret and selection, drawn by an EditorComponentImpl inside a scroll pane.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.SelectionModel
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.Key
import java.awt.Font
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JScrollPane

class EditorImpl(override val editorKind: EditorKind) : Editor {
  val caretModel = CaretModel()
  val selectionModel = SelectionModel()
  val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  val scrollPane: JScrollPane = JScrollPane(contentComponent)
  override val component: JComponent get() = scrollPane
  @Volatile override var isDisposed: Boolean = false

  /** While suppressed, the editor does not paint itself. */
  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
  }

  private val userData = java.util.concurrent.ConcurrentHashMap<Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getUserData(key: Key<T>): T? = userData[key] as T?

  fun <T : Any> putUserData(key: Key<T>, value: T) {
    userData[key] = value
  }

  /** The stand-in has no folding or soft wraps: visual and logical positions are the same. */
  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition =
    LogicalPosition(position.line, position.column, position.leansRight)

  /** The position under [point] of the text area, in a fixed-width font. */
  fun xyToLogicalPosition(point: Point): LogicalPosition {
    val metrics = contentComponent.getFontMetrics(contentComponent.font ?: Font(Font.MONOSPACED, Font.PLAIN, 12))
    return LogicalPosition(maxOf(0, point.y) / maxOf(1, metrics.height), maxOf(0, point.x) / maxOf(1, metrics.charWidth('m')))
  }
}
