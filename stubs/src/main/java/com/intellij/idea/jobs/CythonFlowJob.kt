// Stand-in for the host's API: the host parsing a Cython file into statements and building its control flow with the registered builder.
package com.intellij.idea.jobs

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.idea.HostJob
import com.intellij.psi.PsiElement
import com.jetbrains.python.codeInsight.controlflow.PyControlFlowBuilder
import com.jetbrains.python.psi.LanguageLevel
import com.jetbrains.python.psi.PyElement
import java.io.File

/** `job cython-flow FILE.pyx`: one statement per non-blank line, `include "path"` lines as include statements; prints the nodes. */
class CythonFlowJob : HostJob {
  override val name = "cython-flow"

  private class Statement(override val text: String, override val children: Array<PsiElement> = emptyArray()) : PyElement

  override fun run(args: List<String>) {
    val file = File(args.firstOrNull() ?: error("usage: job cython-flow FILE.pyx"))
    val include = Class.forName("com.intellij.python.pro.cython.psi.CythonIncludeStatement")
      .getConstructor(String::class.java, Array<PsiElement>::class.java)
    val statements = file.readLines().filter { it.isNotBlank() }.map { line ->
      Regex("""^\s*include\s+["'](.+)["']""").find(line)?.let { include.newInstance(it.groupValues[1], emptyArray<PsiElement>()) as PsiElement }
        ?: Statement(line.trim())
    }
    val builderClass = PluginDescriptors.byName("Pythonid.controlFlowBuilder").first().attributes.getValue("implementationClass")
    val builder = Class.forName(builderClass).getConstructor(LanguageLevel::class.java)
      .newInstance(LanguageLevel.PYTHON312) as PyControlFlowBuilder
    val flow = builder.buildControlFlow(Statement(file.name, statements.toTypedArray()))
    flow.instructions.forEach { println("${it.num}: ${it.element?.text}") }
  }
}
