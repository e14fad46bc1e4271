// Stand-in for the host's API: a Python run started from a command line, and a process handler with no process behind it.
package com.jetbrains.python.run

import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.process.ProcessHandler

abstract class PythonCommandLineState : RunProfileState

class SimpleProcessHandler : ProcessHandler()
