// Stand-in for the host's API: Python types, the type evaluation context and external type providers.
package com.jetbrains.python.psi.types

import com.intellij.openapi.util.Ref
import com.jetbrains.python.psi.PyTypedElement
import java.util.concurrent.ConcurrentHashMap

/** A type known by its name as written in an annotation, e.g. `list[int]`. */
interface PyType {
  val name: String?
}

data class PyNamedType(override val name: String) : PyType

class TypeEvalContext {
  private val externalTypes = ConcurrentHashMap<PyTypedElement, Ref<PyType?>>()

  fun isKnown(element: PyTypedElement): Boolean = externalTypes.containsKey(element)
  fun putExternalType(element: PyTypedElement, type: PyType?) { externalTypes[element] = Ref(type) }
  fun getExternalType(element: PyTypedElement): Ref<PyType?>? = externalTypes[element]
}

interface TypeEvalExternalTypeProvider {
  fun provideType(element: PyTypedElement, context: TypeEvalContext): Ref<PyType?>?
}
