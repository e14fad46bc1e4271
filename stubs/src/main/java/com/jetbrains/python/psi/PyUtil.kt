// Stand-in for the host's API: Python PSI helpers.
package com.jetbrains.python.psi

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

object PyUtil {
  /** An expression of the given text, read in the context of the given file; blank text gives none. */
  @JvmStatic fun createExpressionFromFragment(text: String, context: PsiElement): PyExpression? {
    if (text.isBlank()) return null
    val file = context as? PsiFile ?: context.containingFile
    return object : PyExpression {
      override val children: Array<PsiElement> = emptyArray()
      override val text: String = text.trim()
      override val parent: PsiElement = file
    }
  }
}
