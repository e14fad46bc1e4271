// Stand-in for the host's API: topics and a message bus; a topic's publisher calls every listener subscribed to the topic.
package com.intellij.util.messages

import java.lang.reflect.Proxy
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

  fun <L : Any> syncPublisher(topic: Topic<L>): L =
    topic.listenerClass.cast(Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
      listeners[topic].orEmpty().forEach { method.invoke(it, *(args ?: emptyArray())) }
      null
    })

  /** Subscriptions that end when [parentDisposable] is disposed. */
  fun connect(parentDisposable: com.intellij.openapi.Disposable): MessageBusConnection = MessageBusConnection(this, parentDisposable)
}
