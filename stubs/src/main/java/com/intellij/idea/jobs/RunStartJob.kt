// Stand-in for the host's API: the host opening a project folder (indexing its Python files) and scheduling a run,
// which it announces to the registered execution project listeners.
package com.intellij.idea.jobs

import com.intellij.execution.ExecutionListener
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.idea.HostJob
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileContent
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.psi.PyImportElement
import com.jetbrains.python.psi.PyImportStatement
import java.io.File

/** `job run-start PROJECT_DIR [EXECUTOR_ID]`: indexes the folder's .py files, then fires processStartScheduled. */
class RunStartJob : HostJob {
  override val name = "run-start"

  /** A Python file as the stand-in parses it: top-level `import a.b as c, d` lines only. */
  private class ParsedPyFile(override val project: Project, override val virtualFile: VirtualFile) : PsiFile {
    override val text: String = virtualFile.nioPath.toFile().readText()
    override val children: Array<PsiElement> = text.lines().filter { it.startsWith("import ") }.map { line ->
      PyImportStatement(line.removePrefix("import ").substringBefore('#').split(',').map { it.trim() }.filter { it.isNotEmpty() }
                          .map { PyImportElement(it.substringBefore(" as ").trim(), it.substringAfter(" as ", "").trim().ifEmpty { null }) }
                          .toTypedArray())
    }.toTypedArray()
  }

  override fun run(args: List<String>) {
    val dir = File(args.firstOrNull() ?: error("usage: job run-start PROJECT_DIR [EXECUTOR_ID]")).absoluteFile
    val executorId = args.getOrElse(1) { DefaultRunExecutor.EXECUTOR_ID }
    val project = ProjectImpl(dir.name, dir.path)
    dir.walkTopDown().filter { it.isFile && it.extension == "py" }.forEach { f ->
      val psi = ParsedPyFile(project, VirtualFile(f.toPath()))
      FileBasedIndex.getInstance().indexFile(FileContent(psi.virtualFile, PythonFileType.INSTANCE, psi))
    }
    val env = ExecutionEnvironment(project, object : RunProfile { override fun getName() = dir.name }, executorId)
    for (entry in PluginDescriptors.byName("projectListeners.listener")
      .filter { it.attributes["topic"] == ExecutionListener::class.java.name }) {
      (PluginDescriptors.instantiate(entry.attributes.getValue("class")) as ExecutionListener).processStartScheduled(executorId, env)
    }
    Thread.sleep(200)
    println("tool windows: " + ToolWindowManager.getInstance(project).toolWindowIds.toList())
  }
}
