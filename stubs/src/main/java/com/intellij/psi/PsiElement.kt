// Stand-in for the host's API: a node of a parsed file.
package com.intellij.psi

interface PsiElement {
  val children: Array<PsiElement>
  val text: String
}
