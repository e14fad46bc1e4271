// Stand-in for the host's API: a visitor that walks an element and all its children.
package com.intellij.psi

open class PsiRecursiveElementVisitor {
  open fun visitElement(element: PsiElement) {
    element.children.forEach { visitElement(it) }
  }
}
