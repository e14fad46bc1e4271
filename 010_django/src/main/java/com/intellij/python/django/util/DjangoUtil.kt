package com.intellij.python.django.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.isRegularFile

object DjangoUtil {
  /** The module's manage.py: in its project's base folder or one folder below it; null if none. */
  @JvmStatic fun getManageFile(module: Module): VirtualFile? {
    val base = module.project.basePath?.let { Path.of(it) } ?: return null
    if (!Files.isDirectory(base)) return null
    return Files.walk(base, 2).use { paths -> paths.filter { it.fileName.toString() == "manage.py" && it.isRegularFile() }.sorted().findFirst().orElse(null) }
      ?.let { VirtualFile(it) }
  }
}
