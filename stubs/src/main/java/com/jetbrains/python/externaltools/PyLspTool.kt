// Stand-in for the host's API: the Python tools served through a language server, with their package names.
package com.jetbrains.python.externaltools

enum class PyLspTool(val packageName: String) {
  RUFF("ruff"), TY("ty"), PYREFLY("pyrefly"), PYRIGHT("pyright"), BASEDPYRIGHT("basedpyright")
}
