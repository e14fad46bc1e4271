// Stand-in for the host's API: a queue that collects updates for a time span and then runs them, merging those that eat each other.
package com.intellij.util.ui.update

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.swing.JComponent

@Suppress("UNUSED_PARAMETER")
class MergingUpdateQueue(val name: String, mergingTimeSpan: Int, private val isActive: Boolean, modalityStateComponent: JComponent?) {
  @Volatile private var mergingTimeSpan: Int = mergingTimeSpan
  private val pending = ArrayList<Update>()
  private var scheduled: ScheduledFuture<*>? = null

  fun setMergingTimeSpan(timeSpan: Int) {
    mergingTimeSpan = timeSpan
  }

  fun queue(update: Update) {
    synchronized(pending) {
      if (pending.any { it.canEat(update) }) return
      pending.removeAll { update.canEat(it) || update.sameAs(it) }
      pending.add(update)
      if (isActive && scheduled == null) {
        scheduled = executor.schedule({ flush() }, mergingTimeSpan.toLong(), TimeUnit.MILLISECONDS)
      }
    }
  }

  /** Runs the pending updates now. */
  fun flush() {
    val toRun = synchronized(pending) {
      scheduled = null
      pending.toList().also { pending.clear() }
    }
    toRun.forEach { it.run() }
  }

  companion object {
    @JvmField val ANY_COMPONENT: JComponent? = null

    private val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "MergingUpdateQueue").apply { isDaemon = true } }
  }
}
