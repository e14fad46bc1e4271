/*
 * Connects Ruff to the platform's LSP support. Opening a .py file in a project whose
 * RuffConfiguration is enabled asks the starter for a Ruff server. The descriptor limits that
 * server to .py files and launches it with the command ruff server.
 */
package com.intellij.python.ruff.server

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerDescriptor
import com.intellij.platform.lsp.api.LspServerSupportProvider
import com.intellij.python.ruff.RuffConfiguration

/**
 * Starts `ruff server` for Python files of a project where Ruff is enabled.
 */
class RuffLspSupportProvider : LspServerSupportProvider {
  override fun fileOpened(project: Project, file: VirtualFile, serverStarter: LspServerSupportProvider.LspServerStarter) {
    if (file.extension == "py" && project.service<RuffConfiguration>().enabled) {
      serverStarter.ensureServerStarted(RuffLspServerDescriptor(project))
    }
  }
}

class RuffLspServerDescriptor(project: Project) : LspServerDescriptor(project, "Ruff") {
  override fun isSupportedFile(file: VirtualFile): Boolean = file.extension == "py"
  override fun createCommandLine(): List<String> = listOf("ruff", "server")
}
