// Stand-in for the host's API: the contents of a tool window and the component that shows them.
package com.intellij.ui.content

import com.intellij.openapi.Disposable
import javax.swing.JComponent

interface ContentManager : Disposable {
  val component: JComponent
  val selectedContent: Content?
  fun addContentManagerListener(listener: ContentManagerListener)
}
