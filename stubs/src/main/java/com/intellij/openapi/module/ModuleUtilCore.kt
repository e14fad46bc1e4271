// Stand-in for the host's API: finds the module a file belongs to.
package com.intellij.openapi.module

import com.intellij.psi.PsiFile
import java.nio.file.Path

object ModuleUtilCore {
  /** The project's module when the file lies under the project's base folder, else null. */
  @JvmStatic
  fun findModuleForFile(file: PsiFile): Module? {
    val base = file.project.basePath ?: return null
    val inside = file.virtualFile.nioPath.toAbsolutePath().normalize().startsWith(Path.of(base).toAbsolutePath().normalize())
    return if (inside) ModuleManager.getInstance(file.project).modules.first() else null
  }
}
