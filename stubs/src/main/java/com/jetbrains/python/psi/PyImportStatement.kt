// Stand-in for the host's API: Python `import a.b as c, d` statements and their elements.
package com.jetbrains.python.psi

import com.intellij.psi.PsiElement

class PyImportElement(val name: String?, val asName: String?) : PyElement {
  override val children: Array<PsiElement> get() = emptyArray()
  override val text: String get() = if (asName == null) "$name" else "$name as $asName"
}

class PyImportStatement(val importElements: Array<PyImportElement>) : PyElement {
  override val children: Array<PsiElement> get() = arrayOf(*importElements)
  override val text: String get() = importElements.joinToString(", ", "import ") { it.text }
}
