// Stand-in for the host's API: the files open in a project's editors.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

class FileEditorManager {
  private val open = ConcurrentHashMap.newKeySet<VirtualFile>()
  val openFiles: Array<VirtualFile> get() = open.toTypedArray()
  /**
   * Only records the file; no editor is created or shown, unlike IntelliJ.
   */
  fun openFile(file: VirtualFile) { open.add(file) }

  companion object {
    private val managers = ConcurrentHashMap<Project, FileEditorManager>()
    @JvmStatic fun getInstance(project: Project): FileEditorManager = managers.computeIfAbsent(project) { FileEditorManager() }
  }
}
