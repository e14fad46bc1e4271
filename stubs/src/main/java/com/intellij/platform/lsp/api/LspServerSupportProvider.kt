// Stand-in for the host's API: a provider that starts language servers for the files opened in a project.
package com.intellij.platform.lsp.api

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class LspServerDescriptor(val project: Project, val presentableName: String) {
  abstract fun isSupportedFile(file: VirtualFile): Boolean
  abstract fun createCommandLine(): List<String>
  /** The interface the client speaks to the server through (its own requests added). */
  open val lsp4jServerClass: Class<out org.eclipse.lsp4j.services.LanguageServer> = org.eclipse.lsp4j.services.LanguageServer::class.java
}

interface LspServerSupportProvider {
  fun fileOpened(project: Project, file: VirtualFile, serverStarter: LspServerStarter)

  interface LspServerStarter {
    fun ensureServerStarted(descriptor: LspServerDescriptor)
  }
}
