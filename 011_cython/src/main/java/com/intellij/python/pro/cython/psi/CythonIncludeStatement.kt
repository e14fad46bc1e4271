package com.intellij.python.pro.cython.psi

import com.intellij.psi.PsiElement
import com.jetbrains.python.psi.PyElement

/**
 * Cython `include "file.pxi"` statement; the included path is the quoted string after the keyword.
 */
class CythonIncludeStatement(
  val includedPath: String,
  override val children: Array<PsiElement> = emptyArray()
) : PyElement {
  override val text: String get() = "include \"$includedPath\""
}
