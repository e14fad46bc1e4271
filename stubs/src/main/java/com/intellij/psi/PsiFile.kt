// Stand-in for the host's API: a parsed file of a project.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface PsiFile : PsiElement {
  override val project: Project
  val virtualFile: VirtualFile
}
