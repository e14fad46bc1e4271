// Stand-in for the host's API: one document per file, loaded from disk on first use.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap

class FileDocumentManager {
  private val documents = ConcurrentHashMap<String, Document>()

  fun getDocument(file: VirtualFile): Document? {
    if (!Files.isRegularFile(file.nioPath)) return null
    return documents.computeIfAbsent(file.path) { DocumentImpl(Files.readString(file.nioPath)) }
  }

  /** The file a loaded document belongs to. */
  fun getFile(document: Document): VirtualFile? =
    documents.entries.firstOrNull { it.value === document }?.let { VirtualFile(java.nio.file.Path.of(it.key)) }

  fun saveDocument(document: Document) {
    documents.entries.firstOrNull { it.value === document }?.let { Files.writeString(java.nio.file.Path.of(it.key), document.text) }
  }

  companion object {
    private val instance = FileDocumentManager()
    @JvmStatic fun getInstance(): FileDocumentManager = instance
  }
}
