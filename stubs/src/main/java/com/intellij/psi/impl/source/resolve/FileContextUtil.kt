// Stand-in for the host's API: the file an element belongs to.
package com.intellij.psi.impl.source.resolve

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

object FileContextUtil {
  @JvmStatic fun getContextFile(element: PsiElement): PsiFile? = runCatching { element.containingFile }.getOrNull()
}
