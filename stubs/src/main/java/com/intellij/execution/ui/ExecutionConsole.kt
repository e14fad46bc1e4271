// Stand-in for the host's API: the console a run shows its output in.
package com.intellij.execution.ui

interface ExecutionConsole
