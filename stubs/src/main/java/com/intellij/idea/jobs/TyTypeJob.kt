// Stand-in for the host's API: the host opening a Python file in an editor (starting the registered language servers)
// and evaluating the types of some of its expressions through the registered external type providers.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerCommands
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.platform.lsp.api.LspServerSupportProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.python.ty.TyConfiguration
import com.jetbrains.python.psi.PyTypedElement
import com.jetbrains.python.psi.types.TypeEvalContext
import com.jetbrains.python.psi.types.TypeEvalExternalTypeProvider
import java.nio.file.Path

/**
 * `job ty-type FILE.py EXPR...`: with ty and its type provider switched on, opens the file and asks the providers for
 * the type of the first occurrence of each EXPR (as a whole word); `ty` is served by the stand-in in
 * stubs/src/main/python. Prints each answer, then the types the background visit of the open file stored.
 */
class TyTypeJob : HostJob {
  override val name = "ty-type"

  private class Element(override val parent: PsiElement, override val text: String, val start: Int) : PyTypedElement {
    override val children: Array<PsiElement> = emptyArray()
    override val textRange: TextRange get() = TextRange(start, start + text.length)
    override fun toString() = text
  }

  override fun run(args: List<String>) {
    val path = Path.of(args.firstOrNull() ?: error("usage: job ty-type FILE.py EXPR...")).toAbsolutePath()
    LspServerCommands.install("ty", listOf("python3", Path.of("stubs/src/main/python/ty_lsp_stand_in.py").toAbsolutePath().toString()))
    Registry.get("ty.type.provider").setValue(true)
    val project: Project = ProjectImpl(path.parent.fileName.toString(), path.parent.toString())
    project.service<TyConfiguration>().apply { enabled = true; typeProvider = true }
    val file = VirtualFile(path)
    val document = FileDocumentManager.getInstance().getDocument(file) ?: error("cannot read $path")
    val elements = mutableListOf<Element>()
    val psiFile = object : PsiFile {
      override val project = project
      override val virtualFile = file
      override val text: String get() = document.text
      override val children: Array<PsiElement> get() = elements.toTypedArray()
    }
    for (expr in args.drop(1)) {
      val match = Regex("(?<![\\w.])" + Regex.escape(expr) + "(?![\\w])").find(document.text) ?: error("'$expr' is not in $path")
      elements += Element(psiFile, expr, match.range.first)
    }
    val manager = LspServerManager.getInstance(project)
    try {
      ExtensionPointName<LspServerSupportProvider>("com.intellij.platform.lsp.serverSupportProvider").extensionList
        .forEach { manager.fileOpened(it, file) }
      FileEditorManager.getInstance(project).openFile(file)
      val context = TypeEvalContext()
      val providers = ExtensionPointName<TypeEvalExternalTypeProvider>("com.intellij.typeEvalExternalTypeProvider").extensionList
      for (element in elements) {
        val type = providers.firstNotNullOfOrNull { it.provideType(element, context) }
        println("${element.text}: ${type?.let { it.get()?.name ?: "None" } ?: "(no type)"}")
      }
      val deadline = System.currentTimeMillis() + 10_000
      while (elements.any { !context.isKnown(it) } && System.currentTimeMillis() < deadline) Thread.sleep(50)
      println("stored by the background visit: " + elements.filter { context.isKnown(it) }
        .joinToString { "${it.text}=${context.getExternalType(it)?.get()?.name ?: "None"}" })
    }
    finally {
      manager.stopAll()
    }
  }
}
