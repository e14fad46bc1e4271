// Stand-in for the host's API: a node of a parsed file.
package com.intellij.psi

interface PsiElement {
  val children: Array<PsiElement>
  val text: String
  val parent: PsiElement? get() = null
  val containingFile: PsiFile get() = this as? PsiFile ?: parent?.containingFile ?: error("$this is in no file")
  val project: com.intellij.openapi.project.Project get() = containingFile.project
  val textRange: com.intellij.openapi.util.TextRange? get() = null
  val textLength: Int get() = text.length
}
