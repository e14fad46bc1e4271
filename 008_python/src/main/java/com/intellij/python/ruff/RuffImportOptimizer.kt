/*
 * Organizes Python imports by asking the Ruff language server for source.organizeImports code
 * actions. supports enables this only when a Ruff LSP server is running and import sorting is on.
 * processFile does all the server work at once: it resolves each action and applies its edits to
 * an in-memory copy. The returned runnable only replaces the real document's text, and only if an
 * edit was applied.
 */
package com.intellij.python.ruff

import com.intellij.lang.ImportOptimizer
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.platform.lsp.util.applyTextEdits
import com.intellij.platform.lsp.util.getLsp4jRange
import com.intellij.psi.PsiFile
import com.intellij.python.ruff.server.RuffLspSupportProvider
import org.eclipse.lsp4j.CodeActionContext
import org.eclipse.lsp4j.CodeActionParams
import org.eclipse.lsp4j.CodeActionTriggerKind

private val LOG = logger<RuffImportOptimizer>()

class RuffImportOptimizer: ImportOptimizer {
  override fun supports(psiFile: PsiFile): Boolean {
    val project: Project = psiFile.project
    val lspServerManager = LspServerManager.getInstance(project)
    val lspServers = lspServerManager.getServersForProvider(RuffLspSupportProvider::class.java)
    val toolConfig : RuffConfiguration = psiFile.project.service()
    return lspServers.isNotEmpty() && toolConfig.sortImports
  }

  override fun processFile(psiFile: PsiFile): Runnable {
    // If there is no virtual file, no document or no server, the method returns a runnable that
    // does nothing.
    val virtualFile = psiFile.virtualFile ?: return Runnable {  }
    val project: Project = psiFile.project
    val lspServerManager = LspServerManager.getInstance(project)
    val lspServers = lspServerManager.getServersForProvider(RuffLspSupportProvider::class.java)

    if (lspServers.isEmpty()) {
      LOG.warn("No Ruff LSP server found for file: ${virtualFile.path}")
      return Runnable {  }
    }

    val document =  FileDocumentManager.getInstance().getDocument(virtualFile) ?: return Runnable {  }
      // When several Ruff servers are registered, only the first one is used.
      val lspServer = lspServers.first()
      var changed = false
      // The range runs from offset 0 to textLength, so the request covers the whole file.
      val range = getLsp4jRange(document, 0, document.textLength)
      val identifier = lspServer.getDocumentIdentifier(virtualFile)
      val context = CodeActionContext().apply {
        diagnostics = emptyList()
        triggerKind = CodeActionTriggerKind.Invoked
        only = listOf("source.organizeImports")
      }
      val params = CodeActionParams(identifier, range, context)
      // Edits are applied to a copy; the real document is only updated by the returned runnable
      val documentImpl = DocumentImpl(document.text, false, true)
      // Requests are synchronous and a null reply is skipped. Only CodeAction results on the right
      // side are handled; plain commands are ignored.
      lspServer.sendRequestSync { it.textDocumentService.codeAction(params) }?.forEach { either ->
        either.right?.let { codeAction ->
          if (codeAction.data != null) {
            lspServer.sendRequestSync { it.textDocumentService.resolveCodeAction(codeAction) }?. let { resolvedCodeAction ->
              if (resolvedCodeAction.edit != null) {
                resolvedCodeAction.edit.documentChanges?.forEach { change ->
                  if (change.isLeft) {
                    change.left.let { textDocumentEdit ->
                      val textEdits = textDocumentEdit.edits
                      // Any text-document edit sets the flag, even one with an empty edit list,
                      // and this makes the runnable write the copy back.
                      changed = true
                      applyTextEdits(documentImpl, textEdits)
                    }
                  }
                }
              }
            }
          }
        }
      }


    return Runnable {
      if (changed) document.setText(documentImpl.text)
    }
  }
}
