// Stand-in for the host's API: the settings every language-server Python tool keeps.
package com.jetbrains.python.externaltools.configuration

enum class ExecutableDiscoveryMode { INTERPRETER, PATH }

abstract class PyLspToolConfiguration<T : PyLspToolConfiguration<T>> {
  var enabled: Boolean = false
  var inspections: Boolean = true
  var completions: Boolean = true
  var inlayHints: Boolean = true
  var executableDiscoveryMode: ExecutableDiscoveryMode = ExecutableDiscoveryMode.INTERPRETER
  var sdkName: String? = null
}
