// Stand-in for the host's API: the new-project wizard run without its dialog (pick a generator by name, generate into a folder).
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.python.newProjectWizard.PyV3ProjectBaseGenerator
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.isDirectory

/** `job new-project TYPE_NAME DIR [PYTHON]`: generates a project of the registered generator named TYPE_NAME in DIR. */
class NewProjectJob : HostJob {
  override val name = "new-project"
  override fun run(args: List<String>) {
    val generators = ExtensionPointName<PyV3ProjectBaseGenerator<*>>("com.intellij.directoryProjectGenerator").extensionList
    val generator = generators.firstOrNull { it.name.equals(args[0], ignoreCase = true) }
                    ?: error("no generator '${args[0]}'; registered: ${generators.map { it.name }}")
    val dir = Path.of(args[1]).toAbsolutePath()
    println("generator ${generator.name} (statistics type ${generator.projectTypeForStatistics}, logo ${generator.logo.iconWidth}x${generator.logo.iconHeight})")
    val result = generator.generateProject(dir, Path.of(args.getOrElse(2) { "python3" }))
    result.exceptionOrNull()?.let { println("failed: ${it.message}"); return }
    Files.walk(dir, 2).filter { it != dir }.sorted().forEach { println("  " + dir.relativize(it) + if (it.isDirectory()) "/" else "") }
  }
}
