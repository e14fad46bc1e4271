package com.intellij.python.dap.run

/** What to start under debugpy: a program path or a module name. */
sealed class ModuleOrProgram {
  data class Module(val name: String) : ModuleOrProgram()
  data class Program(val path: String) : ModuleOrProgram()
}

/**
 * The arguments of a debugpy launch request built from a run configuration: the target (a program
 * path), its arguments, working folder and interpreter.
 */
class DebugpyRunConfig(
  var target: String? = null,
  val args: MutableList<String> = mutableListOf(),
  var cwd: String? = null,
  var python: String? = null,
) {
  fun toLaunchArguments(): Map<String, Any?> = linkedMapOf(
    "request" to "launch",
    "program" to target,
    "args" to args.toList(),
    "cwd" to cwd,
    "python" to python,
  ).filterValues { it != null }
}
