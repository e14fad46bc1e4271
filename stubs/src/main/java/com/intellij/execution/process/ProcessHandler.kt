// Stand-in for the host's API: a run's process as the host sees it; text it reports goes to its listeners, tagged with its stream.
package com.intellij.execution.process

import java.util.concurrent.CopyOnWriteArrayList

/** The stream a piece of process text belongs to. */
class ProcessOutputType private constructor(private val name: String) {
  override fun toString(): String = name

  companion object {
    @JvmField val STDOUT = ProcessOutputType("stdout")
    @JvmField val STDERR = ProcessOutputType("stderr")
    @JvmField val SYSTEM = ProcessOutputType("system")
  }
}

fun interface ProcessListener {
  fun onTextAvailable(text: String, outputType: ProcessOutputType)
}

abstract class ProcessHandler {
  private val listeners = CopyOnWriteArrayList<ProcessListener>()

  @Volatile var isStartNotified: Boolean = false
    private set

  fun addProcessListener(listener: ProcessListener) { listeners += listener }

  fun startNotify() { isStartNotified = true }

  open fun notifyTextAvailable(text: String, outputType: ProcessOutputType) {
    listeners.forEach { it.onTextAvailable(text, outputType) }
  }
}
