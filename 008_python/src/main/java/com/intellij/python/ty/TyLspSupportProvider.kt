/*
 * Connects ty to the platform's LSP support. Opening a .py file in a project with TyConfiguration
 * enabled asks the starter for a server, which is launched as ty server and limited to .py files.
 */
package com.intellij.python.ty

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerDescriptor
import com.intellij.platform.lsp.api.LspServerSupportProvider
import org.eclipse.lsp4j.services.LanguageServer

/**
 * Starts `ty server` for Python files of a project where ty is enabled.
 */
class TyLspSupportProvider : LspServerSupportProvider {
  override fun fileOpened(project: Project, file: VirtualFile, serverStarter: LspServerSupportProvider.LspServerStarter) {
    if (file.extension == "py" && project.service<TyConfiguration>().enabled) {
      serverStarter.ensureServerStarted(TyLspServerDescriptor(project))
    }
  }
}

class TyLspServerDescriptor(project: Project) : LspServerDescriptor(project, "ty") {
  override fun isSupportedFile(file: VirtualFile): Boolean = file.extension == "py"
  override fun createCommandLine(): List<String> = listOf("ty", "server")
  /**
   * Binds the server proxy to TyLsp4jServer, so callers can send the extra ty/provideType request.
   */
  override val lsp4jServerClass: Class<out LanguageServer> = TyLsp4jServer::class.java
}
