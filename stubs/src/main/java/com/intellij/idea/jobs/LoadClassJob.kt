// Stand-in for the host's API: the host loading a part's class the way it does before first using it.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob

/** `job load-class CLASS...`: loads and initializes each class and prints what its initialization gives. */
class LoadClassJob : HostJob {
  override val name = "load-class"

  override fun run(args: List<String>) {
    for (name in args) {
      val outcome = runCatching { Class.forName(name, true, javaClass.classLoader) }
      val cause = outcome.exceptionOrNull()
      println(if (cause == null) "$name: loaded" else "$name: $cause" + (cause.cause?.let { " <- $it" } ?: ""))
    }
  }
}
