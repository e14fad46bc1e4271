// Stand-in for the host's API: a balloon notification, written to stderr when shown (the stand-in has no frames).
package com.intellij.notification

import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, WARNING, ERROR }

class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  fun notify(project: Project?) {
    System.err.println("[$type] $groupId: $title: $content")
  }
}
