// Stand-in for the host's API: a command group id bound to a document.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

class DocCommandGroupId private constructor(val document: Document, private val groupId: Any) {
  override fun equals(other: Any?): Boolean = other is DocCommandGroupId && other.document === document && other.groupId == groupId
  override fun hashCode(): Int = System.identityHashCode(document) * 31 + groupId.hashCode()

  companion object {
    @JvmStatic fun noneGroupId(document: Document): DocCommandGroupId = DocCommandGroupId(document, Any())
  }
}
