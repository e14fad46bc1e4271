// Stand-in for the host's API: a panel that shows its content, or a loading state while it has none.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.Component
import java.awt.LayoutManager
import javax.swing.JPanel

class JBLoadingPanel(manager: LayoutManager?, @Suppress("UNUSED_PARAMETER") parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel: JPanel = JPanel(manager)

  var isLoading: Boolean = false
    private set

  init {
    super.addImpl(contentPanel, BorderLayout.CENTER, -1)
  }

  fun startLoading() {
    isLoading = true
    contentPanel.isVisible = false
  }

  fun stopLoading() {
    isLoading = false
    contentPanel.isVisible = true
  }

  /** What is added to the loading panel goes into its content panel. */
  override fun addImpl(comp: Component, constraints: Any?, index: Int) {
    contentPanel.add(comp, constraints, index)
  }
}
