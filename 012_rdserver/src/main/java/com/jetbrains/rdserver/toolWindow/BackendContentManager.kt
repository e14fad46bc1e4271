package com.jetbrains.rdserver.toolWindow

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of a backend tool window, shown in a panel that has an empty text while there are none. */
class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManager {
  private class ContentPanel : JPanel(BorderLayout()), ComponentWithEmptyText {
    override val emptyText = StatusText()
  }

  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()

  override val component: JComponent = ContentPanel()

  override val selectedContent: Content? get() = null

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun dispose() {
    listeners.clear()
  }
}
