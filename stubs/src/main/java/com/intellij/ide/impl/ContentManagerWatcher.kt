// Stand-in for the host's API: hides a tool window once its content manager has nothing left to show.
package com.intellij.ide.impl

import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener

object ContentManagerWatcher {
  @JvmStatic
  fun watchContentManager(toolWindow: ToolWindowEx, contentManager: ContentManager) {
    contentManager.addContentManagerListener(object : ContentManagerListener {
      override fun contentRemoved(content: Content, manager: ContentManager) {
        if (manager.selectedContent == null) toolWindow.hide(null)
      }
    })
  }
}
