// Stand-in for the host's API: application starters, registered under a command name in the descriptors.
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.ide.plugins.PluginDescriptors

interface ApplicationStarter {
  val commandName: String? get() = null
  val requiredModality: Int get() = NOT_IN_EDT
  val isHeadless: Boolean get() = true

  fun premain(args: List<String>) {}
  fun main(args: List<String>) {}
  fun canProcessExternalCommandLine(): Boolean = false
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} does not process external command lines")

  companion object {
    const val NOT_IN_EDT: Int = 0
    const val ANY_MODALITY: Int = 1
    const val NON_MODAL: Int = 2

    val EP_NAME: ExtensionPointName<ApplicationStarter> = ExtensionPointName("com.intellij.appStarter")

    /** The starter registered under [command] (`<appStarter id="command" .../>`), or null. */
    @JvmStatic
    fun findStarter(command: String): ApplicationStarter? {
      val registered = PluginDescriptors.byName(EP_NAME.name).firstOrNull { it.attributes["id"] == command } ?: return null
      return PluginDescriptors.instantiate(registered.attributes.getValue("implementation")) as ApplicationStarter
    }
  }
}

abstract class ModernApplicationStarter : ApplicationStarter {
  final override val requiredModality: Int get() = ApplicationStarter.NOT_IN_EDT
  final override fun main(args: List<String>) = throw UnsupportedOperationException("use start()")
  abstract suspend fun start(args: List<String>)
}
