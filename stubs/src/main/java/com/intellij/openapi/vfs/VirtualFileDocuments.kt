// Stand-in for the host's API: the document of a file.
package com.intellij.openapi.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager

fun VirtualFile.findDocument(): Document? = FileDocumentManager.getInstance().getDocument(this)
