// Stand-in for the host's API: message-bus subscriptions bound to a protocol lifetime.
package com.jetbrains.rd.platform.util

import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

/** Subscribes [listener] to [topic] until [lifetime] ends. */
fun <L : Any> MessageBus.subscribe(lifetime: Lifetime, topic: Topic<L>, listener: L) {
  if (!lifetime.isAlive) return
  val unsubscribe = subscribe(topic, listener)
  lifetime.onTermination { unsubscribe() }
}
