// Stand-in for the host's API: a provider that starts language servers for the files opened in a project.
package com.intellij.platform.lsp.api

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class LspServerDescriptor(val project: Project, val presentableName: String) {
  abstract fun isSupportedFile(file: VirtualFile): Boolean
  abstract fun createCommandLine(): List<String>
}

interface LspServerSupportProvider {
  fun fileOpened(project: Project, file: VirtualFile, serverStarter: LspServerStarter)

  interface LspServerStarter {
    fun ensureServerStarted(descriptor: LspServerDescriptor)
  }
}
