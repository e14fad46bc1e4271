package com.intellij.python.ty

import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.findDocument
import com.intellij.platform.lsp.api.LspServer
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.platform.lsp.util.getLsp4jRange
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.resolve.FileContextUtil
import com.jetbrains.python.codeInsight.typing.PyTypingTypeProvider
import com.jetbrains.python.psi.PyTypedElement
import com.jetbrains.python.psi.PyUtil
import com.jetbrains.python.psi.types.PyType
import com.jetbrains.python.psi.types.TypeEvalContext
import com.jetbrains.python.psi.types.TypeEvalExternalTypeProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

internal class TyTypeEvalExternalTypeProvider : TypeEvalExternalTypeProvider {
  override fun provideType(element: PyTypedElement, context: TypeEvalContext): Ref<PyType?>? {
    if (!Registry.`is`("ty.type.provider")) return null
    val project = element.project
    if (!project.service<TyConfiguration>().typeProvider) return null
    val cs = element.project.service<TyService>().cs
    val file = element.containingFile?.virtualFile ?: return null
    // Only the first server for this provider is used; with none running, no type is given.
    val server = LspServerManager.getInstance(project).getServersForProvider(TyLspSupportProvider::class.java).firstOrNull() ?: return null
    val typeVisitor = ProvideTypeVisitor(cs, this, context, file, server)
    // Visit an open file in the background at most once at a time; the requested element is answered synchronously.
    synchronized(processingFiles) {
      val openFiles = FileEditorManager.getInstance(project).openFiles
      // The check and the insert sit in one synchronized block, so two callers cannot both launch
      // a job for the same file.
      if (file in openFiles && !processingFiles.containsKey(file)) {
        processingFiles[file] = Unit
        cs.launch {
          coroutineScope {
            // The visitor walks PSI, so it runs under a read action; finish is called after that
            // action ends.
            readAction {
              typeVisitor.visitElement(element.containingFile)
            }
            typeVisitor.finish()
          }
        }.invokeOnCompletion {
          processingFiles.remove(file)
        }
      }
    }
    return provideTypeImplSync(element, context, file, server)
  }

  /**
   * Results are paired with elements by position, so if the server returns two types for three
   * elements, the result has only two entries.
   */
  internal suspend fun provideTypeImpl(
    elements: List<PyTypedElement>,
    context: TypeEvalContext,
    file: VirtualFile,
    server: LspServer,
  ): List<Ref<PyType?>?>? {
    val args = readAction {
      val document = file.findDocument() ?: return@readAction null
      // An element without a text range sends a null range.
      val ranges = elements.map { element ->
        element.textRange?.let { range ->
          getLsp4jRange(document, range.startOffset, element.textLength)
        }
      }
      mapOf<String, Any>(
        "textDocument" to server.getDocumentIdentifier(file),
        "ranges" to ranges
      )
    } ?: return null
    val tys = (server.sendRequest { (it as TyLsp4jServer).provideType(args) } as Map<*, *>?)?.get("tys") as? List<*>
    ?: return null

    return readAction {
      elements.zip(tys).map { (element, ty) ->
        ty as String
        if (ty == "Unknown" || ty.startsWith("@Todo")) null
        else parseResponse(element, ty, context)
      }
    }
  }

  private fun provideTypeImplSync(element: PyTypedElement, context: TypeEvalContext, file: VirtualFile, server: LspServer): Ref<PyType?>? {
    val range = element.textRange
    if (range != null) {
      val args = mapOf<String, Any>("textDocument" to server.getDocumentIdentifier(file),
                                    "ranges" to listOf(getLsp4jRange(file.findDocument()!!, range.startOffset, element.textLength)))
      // Only one range is sent, so only the first entry of "tys" is read.
      val ty = ((server.sendRequestSync { (it as TyLsp4jServer).provideType(args) } as Map<*, *>?)?.get("tys") as? List<*>)
                 ?.first() as? String ?: return null
      if (ty == "Unknown") return null

      if (ty.startsWith("@Todo")) return null

      return parseResponse(element, ty, context)
    }

    return null
  }

  companion object {
    /**
     * Used as a concurrent set of files whose background visit is running.
     */
    private val processingFiles = ConcurrentHashMap<VirtualFile, Unit>()

    fun parseResponse(anchor: PsiElement, typeText: String, context: TypeEvalContext): Ref<PyType?>? {
      val contextFile = FileContextUtil.getContextFile(anchor) ?: return null
      // The text is quoted, so list[int] is parsed as the string annotation 'list[int]', with
      // names resolved in the anchor's context file.
      val typeExpression = PyUtil.createExpressionFromFragment("'$typeText'", contextFile) ?: return null
      return PyTypingTypeProvider.getType(typeExpression, context, true)
    }
  }
}
