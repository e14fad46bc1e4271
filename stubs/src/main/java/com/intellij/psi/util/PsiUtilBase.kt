// Stand-in for the host's API: the PSI file shown in an editor (files are registered when opened in an editor).
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.util.Collections
import java.util.WeakHashMap

object PsiUtilBase {
  private val files: MutableMap<Editor, PsiFile> = Collections.synchronizedMap(WeakHashMap())

  @JvmStatic fun registerPsiFileInEditor(editor: Editor, file: PsiFile) {
    files[editor] = file
  }

  @JvmStatic fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? = files[editor]?.takeIf { it.project == project }
}
