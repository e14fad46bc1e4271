// Stand-in for the host's API: the state a run configuration starts from.
package com.intellij.execution.configurations

interface RunProfileState
