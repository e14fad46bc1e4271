package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** A status bar for actions run on behalf of a client: of [project], for the client's [fileEditor] if any. */
class BackendMockStatusBar(override val project: Project?, val fileEditor: FileEditor?) : StatusBar {
  override var info: String? = null
}
