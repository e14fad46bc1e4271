// Stand-in for the host's API: a notification with a title, content, type and actions; it can be expired.
package com.intellij.notification

open class Notification(val title: String, val content: String, val type: NotificationType) {
  private val actions = mutableListOf<NotificationAction>()
  var isExpired: Boolean = false
    private set

  fun addAction(action: NotificationAction): Notification {
    actions.add(action)
    return this
  }

  fun expire() {
    isExpired = true
  }
}

enum class NotificationType

abstract class NotificationAction

interface Notifications {
  object Bus {
    /** Shows [notification]: the stand-in keeps it with the manager and writes it to stderr. */
    @JvmStatic fun notify(notification: Notification) {
      NotificationsManager.getNotificationsManager().add(notification)
      System.err.println("notification: ${notification.title}: ${notification.content}")
    }
  }
}
