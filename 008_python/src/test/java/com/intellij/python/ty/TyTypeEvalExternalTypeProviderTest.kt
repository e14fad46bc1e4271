/*
 * Runs the ty type provider against a ty language server started as a Python script. The registry
 * flag and the project's TyConfiguration switch the provider on, and a one-file project is opened
 * in the server manager. A PSI element for the last `names` in the file is built by hand, and
 * TyTypeEvalExternalTypeProvider must report its type as list[str]. The finally block stops every
 * server and resets the flag, so later tests see neither a running server nor the changed flag.
 */
package com.intellij.python.ty

import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerCommands
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.jetbrains.python.psi.PyTypedElement
import com.jetbrains.python.psi.types.TypeEvalContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class TyTypeEvalExternalTypeProviderTest {
  @Test
  fun `the type of an expression comes from the ty server`(@TempDir dir: Path) {
    // The script path is made absolute from the working folder, so the test has to run from the
    // repository root.
    LspServerCommands.install("ty", listOf("python3", Path.of("stubs/src/main/python/ty_lsp_stand_in.py").toAbsolutePath().toString()))
    Registry.get("ty.type.provider").setValue(true)
    val text = "names = [\"a\", \"b\"]\nfirst = names\n"
    val file = VirtualFile(Files.writeString(dir.resolve("types.py"), text))
    val project = ProjectImpl("types", dir.toString())
    project.service<TyConfiguration>().apply { enabled = true; typeProvider = true }
    val psiFile = object : PsiFile {
      override val project = project
      override val virtualFile = file
      override val children: Array<PsiElement> = emptyArray()
      override val text: String get() = FileDocumentManager.getInstance().getDocument(file)!!.text
    }
    // The second line starts at offset 19, and `first = ` is 8 characters long, so start is 27 and
    // the element covers 27 to 32.
    val start = text.lastIndexOf("names")
    val element = object : PyTypedElement {
      override val parent: PsiElement = psiFile
      override val children: Array<PsiElement> = emptyArray()
      override val text = "names"
      override val textRange = TextRange(start, start + 5)
    }
    val manager = LspServerManager.getInstance(project)
    try {
      // The file is opened before the type is asked for, so the server knows the file when the
      // provider queries it.
      manager.fileOpened(TyLspSupportProvider(), file)
      // The safe calls turn a missing type into null, which fails the comparison instead of
      // throwing.
      assertEquals("list[str]", TyTypeEvalExternalTypeProvider().provideType(element, TypeEvalContext())?.get()?.name)
    }
    finally {
      manager.stopAll()
      Registry.get("ty.type.provider").resetToDefault()
    }
  }
}
