// Stand-in for the host's API: subscriptions to a message bus that end when their disposable is disposed.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer

class MessageBusConnection internal constructor(private val bus: MessageBus, parentDisposable: Disposable) {
  private val unsubscribers = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

  init {
    Disposer.register(parentDisposable) { unsubscribers.forEach { it() } }
  }

  fun <L : Any> subscribe(topic: Topic<L>, listener: L) {
    unsubscribers.add(bus.subscribe(topic, listener))
  }
}
