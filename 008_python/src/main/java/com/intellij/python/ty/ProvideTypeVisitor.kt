/*
 * Walks a PSI tree and collects typed elements whose types the evaluation context does not yet
 * know. It sends them in batches through the provider to a language server, each batch in its own
 * coroutine, and stores the resolved types back as external types. Call finish after the walk so
 * the last partial batch is sent.
 */
package com.intellij.python.ty

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServer
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiRecursiveElementVisitor
import com.jetbrains.python.psi.PyTypedElement
import com.jetbrains.python.psi.types.TypeEvalContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProvideTypeVisitor(
  private val cs: CoroutineScope,
  private val provider: TyTypeEvalExternalTypeProvider,
  private val context: TypeEvalContext,
  private val file: VirtualFile,
  private val server: LspServer,
) : PsiRecursiveElementVisitor() {
  var batch = mutableListOf<PyTypedElement>()
  val BATCH_SIZE = 3

  // Hands the collected elements to the server asynchronously and stores the resolved types.
  fun sendBatch() {
    // The coroutine gets its own list, so later visits cannot change it.
    val thisBatch = batch
    batch = mutableListOf()

    cs.launch {
      val result = provider.provideTypeImpl(thisBatch, context, file, server)
      // Types pair with elements by position, and null types are skipped.
      result
        ?.zip(thisBatch)
        ?.forEach { (ty, element) ->
          ty?.let {
            context.putExternalType(element, it.get())
          }
        }
    }
  }

  fun finish() {
    sendBatch()
  }

  override fun visitElement(element: PsiElement) {
    if (element is PyTypedElement && !context.isKnown(element)) {
      batch.add(element)

      // Strictly greater, so a batch is sent at four elements.
      if (batch.size > BATCH_SIZE) {
        sendBatch()
      }
    }
    super.visitElement(element)
  }
}
