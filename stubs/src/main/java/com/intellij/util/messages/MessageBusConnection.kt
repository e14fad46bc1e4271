// Stand-in for the host's API: subscriptions to a message bus that end when their parent disposable is disposed.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer

class MessageBusConnection internal constructor(private val bus: MessageBus, parentDisposable: Disposable) : Disposable {
  private val unsubscribes = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

  init {
    Disposer.register(parentDisposable, this)
  }

  fun <L : Any> subscribe(topic: Topic<L>, listener: L) {
    unsubscribes.add(bus.subscribe(topic, listener))
  }

  override fun dispose() {
    unsubscribes.forEach { it() }
    unsubscribes.clear()
  }
}
