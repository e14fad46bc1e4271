// Stand-in for the host's API: a notification with a group, title, content, type and actions; it can be expired, and is
// written to stderr when shown (the stand-in has no frames).
package com.intellij.notification

import com.intellij.openapi.project.Project

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  constructor(title: String, content: String, type: NotificationType) : this("", title, content, type)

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

  fun notify(project: Project?) {
    System.err.println("[$type] $groupId: $title: $content")
  }
}

enum class NotificationType { INFORMATION, WARNING, ERROR }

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
