/*
 * Tests the AI debugger import index and AiToolkitExecutionListener on one project. Two Python
 * files are indexed, one inside the project directory and one outside, and only langchain_core
 * ends up as a key. The listener then runs twice. With default settings it logs a free-tier skip
 * event and shows no tool window. With alwaysShow set it shows the window and logs nothing. The
 * flag is reset in finally so that other tests see the default.
 */
package com.intellij.pycharm.pro.customization.aitoolkit.listeners

import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.pycharm.pro.customization.aitoolkit.AiToolkitHelperPluginCollector
import com.intellij.pycharm.pro.customization.aitoolkit.services.GlobalSettingsService
import com.intellij.pycharm.pro.customization.aitoolkit.services.Requirements
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileContent
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.psi.PyImportElement
import com.jetbrains.python.psi.PyImportStatement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class AiToolkitListenerTest {
  /**
   * A minimal PsiFile whose children are one import statement per name and whose text joins their
   * texts line by line.
   */
  private class PyFile(override val project: Project, override val virtualFile: VirtualFile, vararg imports: String) : PsiFile {
    override val children: Array<PsiElement> = imports.map { PyImportStatement(arrayOf(PyImportElement(it, null))) }.toTypedArray()
    override val text: String get() = children.joinToString("\n") { it.text }
  }

  private fun index(file: PsiFile) =
    FileBasedIndex.getInstance().indexFile(FileContent(file.virtualFile, PythonFileType.INSTANCE, file))

  @Test
  fun `imports of interest are indexed and the listener checks in order`(@TempDir dir: Path) {
    val project = ProjectImpl("ai", dir.resolve("p").toString())
    // This file lies inside the project directory p, so its imports count for the project.
    index(PyFile(project, VirtualFile(dir.resolve("p/main.py")), "os", "langchain_core"))
    index(PyFile(project, VirtualFile(dir.resolve("elsewhere/x.py")), "langgraph"))

    val keys = mutableListOf<String>()
    FileBasedIndex.getInstance().processAllKeys(AiDebuggerImportNameKey.NAME, { keys += it; true }, project)
    // Only langchain_core appears: os is not kept, and langgraph sits in a file outside the
    // project directory.
    assertEquals(setOf("langchain_core"), keys.toSet())
    assertFalse(hasImportsOfInterestInIndex(project, Requirements.importsOfInterestLangGraph))
    assertTrue(hasImportsOfInterestInIndex(project, setOf("langchain_core")))

    val env = ExecutionEnvironment(project, object : RunProfile { override fun getName() = "main" }, DefaultRunExecutor.EXECUTOR_ID)
    val logged = AiToolkitHelperPluginCollector.getGroup().logged
    val settings = service<GlobalSettingsService>()

    // The stand-in has no paid licence: free tier is checked right after alwaysShow.
    AiToolkitExecutionListener().processStartScheduled(DefaultRunExecutor.EXECUTOR_ID, env)
    assertEquals("marketing.skipped" to mapOf("skip_reason" to "free_tier"), logged.last().let { it.eventId to it.data })
    assertFalse(isToolWindowShown(project))

    settings.alwaysShow = true
    try {
      val before = logged.size
      AiToolkitExecutionListener().processStartScheduled(DefaultRunExecutor.EXECUTOR_ID, env)
      assertTrue(isToolWindowShown(project))
      // With alwaysShow on, the run adds no event to the log.
      assertEquals(before, logged.size)
    }
    finally {
      settings.alwaysShow = false
    }
  }
}
