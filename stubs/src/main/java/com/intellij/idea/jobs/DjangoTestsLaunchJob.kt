// Stand-in for the host's API: the debug runner asking the registered debugpy config providers for a run configuration's launch arguments.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.ProjectImpl
import com.intellij.python.dap.run.DebugpyRunConfig
import com.intellij.python.dap.run.providers.TypedDebugpyConfigProvider
import com.intellij.python.django.testRunner.DjangoTestsRunConfiguration
import java.nio.file.Path

/** `job django-tests-launch PROJECT_DIR TARGET [OPTIONS]`: prints the debugpy launch arguments for a Django tests run configuration. */
class DjangoTestsLaunchJob : HostJob {
  override val name = "django-tests-launch"
  override fun run(args: List<String>) {
    val dir = Path.of(args[0]).toAbsolutePath()
    val configuration = DjangoTestsRunConfiguration(ProjectImpl(dir.fileName.toString(), dir.toString()), target = args[1],
                                                    djangoOptions = args.getOrNull(2), isUseOptions = args.size > 2)
    val providers = ExtensionPointName<TypedDebugpyConfigProvider<*>>("com.intellij.python.dap.debugpyConfigProvider").extensionList
    val config = providers.firstNotNullOfOrNull { it.createConfig(configuration, DebugpyRunConfig(cwd = dir.toString(), python = "python3")) }
                 ?: error("no debugpy config provider for ${configuration.javaClass.name}")
    config.toLaunchArguments().forEach { (k, v) -> println("$k: $v") }
  }
}
