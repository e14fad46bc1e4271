/*
 * Runs RuffImportOptimizer end to end. A demo file with sys imported before os is opened, so the
 * provider starts a Ruff server. The optimizer then rewrites the document so that os comes before
 * sys. Before any of this, the ruff command is mapped to a node script, and the servers are
 * stopped in finally.
 */
package com.intellij.python.ruff

import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerCommands
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.python.ruff.server.RuffLspSupportProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class RuffImportOptimizerTest {
  @Test
  fun `imports are sorted through the Ruff language server`(@TempDir dir: Path) {
    LspServerCommands.install("ruff", listOf("node", Path.of("stubs/src/main/node/ruff-lsp-stand-in.js").toAbsolutePath().toString()))
    val path = Files.writeString(dir.resolve("demo.py"), "import sys\nimport os\n\nprint(os, sys)\n")
    val project = ProjectImpl("demo", dir.toString())
    // Set before fileOpened, because the provider starts a server only when Ruff is enabled.
    project.service<RuffConfiguration>().enabled = true
    val file = VirtualFile(path)
    val manager = LspServerManager.getInstance(project)
    try {
      manager.fileOpened(RuffLspSupportProvider(), file)
      val document = FileDocumentManager.getInstance().getDocument(file)!!
      // A PsiFile whose text is read live from the document, so it reflects the optimizer's edits.
      val psiFile = object : PsiFile {
        override val project = project
        override val virtualFile = file
        override val children: Array<PsiElement> = emptyArray()
        override val text: String get() = document.text
      }
      val optimizer = RuffImportOptimizer()
      assertTrue(optimizer.supports(psiFile))
      optimizer.processFile(psiFile).run()
      assertEquals("import os\nimport sys\n\nprint(os, sys)\n", document.text)
    }
    finally {
      manager.stopAll()
    }
  }
}
