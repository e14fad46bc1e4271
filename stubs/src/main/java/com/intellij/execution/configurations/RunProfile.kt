// Stand-in for the host's API: something that can be run (a run configuration).
package com.intellij.execution.configurations

interface RunProfile {
  fun getName(): String
}
