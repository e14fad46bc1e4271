// Stand-in for the host's API: topics and a message bus that hands each subscribed listener to its topic's publishers.
package com.intellij.util.messages

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>)

class MessageBus {
  private val listeners = ConcurrentHashMap<Topic<*>, CopyOnWriteArrayList<Any>>()

  /** Adds [listener] to [topic]; the returned action removes it again. */
  fun <L : Any> subscribe(topic: Topic<L>, listener: L): () -> Unit {
    val list = listeners.computeIfAbsent(topic) { CopyOnWriteArrayList() }
    list.add(listener)
    return { list.remove(listener) }
  }
}
