/*
 * Builds the debugpy launch for a Django test configuration by targeting the Django test manage
 * helper and appending arguments. The arguments go in a fixed order: the test subcommand, the
 * extra options when enabled, the parsed test target, and a project root when one resolves.
 */
package com.intellij.python.django.testRunner.dap

import com.intellij.python.dap.run.DebugpyRunConfig
import com.intellij.python.dap.run.ModuleOrProgram
import com.intellij.python.dap.run.providers.TypedDebugpyConfigProvider
import com.intellij.python.django.testRunner.DjangoTestsRunConfiguration
import com.intellij.python.django.util.DjangoUtil
import com.intellij.util.execution.ParametersListUtil
import com.jetbrains.django.util.DjangoCoreUtil
import com.jetbrains.python.PythonHelper
import java.nio.file.Path

class DjangoTestsRunConfigProvider : TypedDebugpyConfigProvider<DjangoTestsRunConfiguration>(DjangoTestsRunConfiguration::class) {
  override fun addCustomArgs(configuration: DjangoTestsRunConfiguration, commonConfig: DebugpyRunConfig): DebugpyRunConfig {
    commonConfig.target = ModuleOrProgram.Program(PythonHelper.DJANGO_TEST_MANAGE.asParamString()).path
    commonConfig.args.add("test")
    val options = configuration.djangoOptions
    if (configuration.isUseOptions) {
      if (!options.isNullOrBlank()) {
        // Parsing respects quoting, so a quoted option containing spaces stays one argument.
        commonConfig.args.addAll(ParametersListUtil.parse(options))
      }
    }
    commonConfig.args.addAll(ParametersListUtil.parse(configuration.target))
    val project = configuration.project
    var module = configuration.module
    // With no module set on the configuration, the project's Django module is looked up. If none
    // is found, no root argument is added.
    if (module == null) {
      module = DjangoCoreUtil.getDjangoModule(project)
    }
    if (module != null) {
      // Project root: directory of manage.py, falling back to the project base path
      val manageFile = DjangoUtil.getManageFile(module)
      var projectRoot: String? = null
      if (manageFile != null) {
        projectRoot = manageFile.parent.path
      }
      if (projectRoot == null) {
        projectRoot = project.basePath
      }
      // When neither a manage.py parent nor a project base path exists, the root argument is left
      // out.
      if (projectRoot != null) {
        commonConfig.args.add(Path.of(projectRoot).toString())
      }
    }
    return commonConfig
  }
}
