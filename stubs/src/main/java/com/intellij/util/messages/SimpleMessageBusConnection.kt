// Stand-in for the host's API: a connection to a message bus that subscribes listeners to topics.
package com.intellij.util.messages

class SimpleMessageBusConnection(private val bus: MessageBus) {
  fun <L : Any> subscribe(topic: Topic<L>, listener: L) {
    bus.subscribe(topic, listener)
  }
}
