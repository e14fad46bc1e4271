// Stand-in for the host's API: the arguments the application restarts with.
package com.intellij.util

object Restarter {
  @Volatile var mainAppArgs: List<String> = emptyList()
    private set

  @JvmStatic
  fun setMainAppArgs(args: List<String>) { mainAppArgs = args.toList() }
}
