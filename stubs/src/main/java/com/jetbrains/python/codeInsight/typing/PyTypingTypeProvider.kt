// Stand-in for the host's API: reads a type annotation (a string annotation is unquoted first).
package com.jetbrains.python.codeInsight.typing

import com.intellij.openapi.util.Ref
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.types.PyNamedType
import com.jetbrains.python.psi.types.PyType
import com.jetbrains.python.psi.types.TypeEvalContext

object PyTypingTypeProvider {
  @JvmStatic fun getType(expression: PyExpression, context: TypeEvalContext, allowStringAnnotation: Boolean): Ref<PyType?>? {
    var text = expression.text.trim()
    if (text.length >= 2 && text[0] in "'\"" && text.last() == text[0]) {
      if (!allowStringAnnotation) return null
      text = text.substring(1, text.length - 1).trim()
    }
    if (text.isEmpty()) return null
    // Only the text is read here, whereas the platform provider resolves names to classes.
    return Ref(if (text == "None") null else PyNamedType(text))
  }
}
