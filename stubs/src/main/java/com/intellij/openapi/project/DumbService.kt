// Stand-in for the host's API: whether indexes are being built (the stand-in indexes on request, so never "dumb").
package com.intellij.openapi.project

class DumbService private constructor(val project: Project) {
  val isDumb: Boolean get() = false

  /** Whether [action] can run now: anything can while the project is not dumb. */
  fun isUsableInCurrentContext(@Suppress("UNUSED_PARAMETER") action: Any): Boolean = !isDumb

  companion object {
    private val services = java.util.concurrent.ConcurrentHashMap<Project, DumbService>()
    @JvmStatic fun getInstance(project: Project): DumbService = services.computeIfAbsent(project) { DumbService(it) }
  }
}
