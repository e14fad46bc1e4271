// Stand-in for the host's API: the Python console view.
package com.jetbrains.python.console

open class PythonConsoleView
