// Stand-in for the host's API: a file of the local file system.
package com.intellij.openapi.vfs

import java.nio.file.Path

open class VirtualFile(val nioPath: Path) {
  val name: String get() = nioPath.fileName.toString()
  val extension: String? get() = name.substringAfterLast('.', "").ifEmpty { null }
  val path: String get() = nioPath.toString()
  /** The folder holding this file (a file system root has none). */
  val parent: VirtualFile get() = VirtualFile(nioPath.toAbsolutePath().parent ?: error("$nioPath is a root"))
  override fun toString(): String = path
}
