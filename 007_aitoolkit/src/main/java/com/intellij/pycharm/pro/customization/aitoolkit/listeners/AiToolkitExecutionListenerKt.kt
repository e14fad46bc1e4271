/*
 * Provides the two checks the execution listener relies on. One tells whether the promotion tool
 * window is already registered for the project. The other tells whether the import index holds,
 * within project scope, any of a given set of import names.
 */
@file:JvmName("AiToolkitExecutionListenerKt")

package com.intellij.pycharm.pro.customization.aitoolkit.listeners

import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.pycharm.pro.customization.aitoolkit.AiDebuggerInstallToolWindow
import com.intellij.util.indexing.FileBasedIndex

fun isToolWindowShown(project: Project): Boolean {
  // Checks registration, not visibility, so a registered window that is hidden still counts as
  // shown.
  return ToolWindowManager.getInstance(project).getToolWindow(AiDebuggerInstallToolWindow.id) != null
}

// Stops at the first project file that contains any of the given imports; an index that is not ready counts as no match.
fun hasImportsOfInterestInIndex(project: Project, importsOfInterest: Set<String>): Boolean {
  var result = false
  val index = FileBasedIndex.getInstance()
  try {
    val id = AiDebuggerImportNameKey.NAME
    // Walks every key of the import index; keys outside the set return true so the walk continues.
    index.processAllKeys(id, { dataKey ->
      if (!importsOfInterest.contains(dataKey)) return@processAllKeys true

      // One file holding the key is enough, so the value processor returns false after the first
      // file.
      index.processValues(id, dataKey, null, { _: VirtualFile, _: Void? ->
        result = true
        false
      }, GlobalSearchScope.projectScope(project))
      // Returning false ends the key walk once a match is found.
      !result
    }, project)
  } catch (e: IndexNotReadyException) {
    return false
  }
  return result
}
