// Stand-in for the host's API: the host opening a Python file (starting the registered language servers for it),
// then running the registered import optimizers that support it, as "Optimize Imports" does.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.lang.ImportOptimizer
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerCommands
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.platform.lsp.api.LspServerSupportProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.python.ruff.RuffConfiguration
import java.nio.file.Path

/**
 * `job ruff-imports FILE.py`: with Ruff enabled for the project, opens the file, runs Optimize Imports and prints the
 * document's text. `ruff` is served by the language-server stand-in in stubs/src/main/node (over ruff's wasm build).
 */
class RuffImportsJob : HostJob {
  override val name = "ruff-imports"

  override fun run(args: List<String>) {
    val path = Path.of(args.firstOrNull() ?: error("usage: job ruff-imports FILE.py")).toAbsolutePath()
    val standIn = Path.of("stubs/src/main/node/ruff-lsp-stand-in.js").toAbsolutePath()
    LspServerCommands.install("ruff", listOf("node", standIn.toString()))
    val project: Project = ProjectImpl(path.parent.fileName.toString(), path.parent.toString())
    project.service<RuffConfiguration>().enabled = true
    val file = VirtualFile(path)
    val manager = LspServerManager.getInstance(project)
    try {
      ExtensionPointName<LspServerSupportProvider>("com.intellij.platform.lsp.serverSupportProvider").extensionList
        .forEach { manager.fileOpened(it, file) }
      val document = FileDocumentManager.getInstance().getDocument(file) ?: error("cannot read $path")
      val psiFile = object : PsiFile {
        override val project = project
        override val virtualFile = file
        override val children: Array<PsiElement> = emptyArray()
        override val text: String get() = document.text
      }
      val optimizers = ExtensionPointName<ImportOptimizer>("com.intellij.lang.importOptimizer").extensionList.filter { it.supports(psiFile) }
      println("import optimizers: ${optimizers.map { it.javaClass.simpleName }}")
      optimizers.forEach { it.processFile(psiFile).run() }
      print(document.text)
    }
    finally {
      manager.stopAll()
    }
  }
}
