// Stand-in for the host's API: a set of files to search in.
package com.intellij.psi.search

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

abstract class GlobalSearchScope {
  abstract fun contains(file: VirtualFile): Boolean

  companion object {
    /** The files under the project's base folder. */
    @JvmStatic
    fun projectScope(project: Project): GlobalSearchScope = object : GlobalSearchScope() {
      override fun contains(file: VirtualFile): Boolean {
        val base = project.basePath ?: return false
        return file.nioPath.toAbsolutePath().normalize().startsWith(Path.of(base).toAbsolutePath().normalize())
      }
    }
  }
}
