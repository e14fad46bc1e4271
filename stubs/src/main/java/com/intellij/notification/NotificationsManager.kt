// Stand-in for the host's API: keeps the notifications shown and finds those of a type that are not expired.
package com.intellij.notification

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class NotificationsManager {
  private val shown = CopyOnWriteArrayList<Notification>()

  internal fun add(notification: Notification) {
    shown.add(notification)
  }

  fun <T : Notification> getNotificationsOfType(type: Class<T>, @Suppress("UNUSED_PARAMETER") project: Project?): Array<T> {
    val found = shown.filter { type.isInstance(it) && !it.isExpired }.map { type.cast(it) }
    @Suppress("UNCHECKED_CAST")
    val array = java.lang.reflect.Array.newInstance(type, found.size) as Array<T>
    found.forEachIndexed { i, notification -> array[i] = notification }
    return array
  }

  companion object {
    private val instance = NotificationsManager()
    @JvmStatic fun getNotificationsManager(): NotificationsManager = instance
  }
}
