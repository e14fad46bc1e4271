// Stand-in for the host's API: an import optimizer for a language.
package com.intellij.lang

import com.intellij.psi.PsiFile

interface ImportOptimizer {
  fun supports(psiFile: PsiFile): Boolean
  fun processFile(psiFile: PsiFile): Runnable
}
