// Stand-in for the host's API: runs a task "with background progress" (the title goes to stderr).
package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  System.err.println("[progress] $title")
  return coroutineScope { action() }
}
