// Stand-in for the host's API: message dialogs. The stand-in has no screen: a dialog is written to stderr and answered
// with Cancel, unless the system property `standin.dialog.answer` is `ok`.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object Messages {
  @JvmStatic
  fun showErrorDialog(message: String?, title: String) {
    System.err.println("[error dialog] $title: $message")
  }

  const val OK: Int = 0
  const val CANCEL: Int = 2

  @JvmStatic fun showOkCancelDialog(project: Project?, message: String, title: String, okText: String, cancelText: String, icon: Icon?): Int {
    System.err.println("[dialog${project?.let { " $it" } ?: ""}] $title: $message [$okText] [$cancelText]")
    return if (System.getProperty("standin.dialog.answer") == "ok") OK else CANCEL
  }

  @JvmStatic fun getWarningIcon(): Icon = blankIcon

  @JvmStatic fun getErrorIcon(): Icon = blankIcon

  @JvmStatic fun showMessageDialog(parent: Component?, message: String, title: String, icon: Icon?) {
    System.err.println("[message dialog] $title: $message")
  }

  /** The index of the option chosen: the stand-in's dialog is closed without a choice (-1). */
  @JvmStatic fun showDialog(parent: Component?, message: String, title: String, options: Array<String>, defaultOption: Int, icon: Icon?): Int {
    System.err.println("[dialog] $title: $message ${options.joinToString(" ") { "[$it]" }}")
    return -1
  }

  private val blankIcon: Icon = object : Icon {
    override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
    override fun getIconWidth(): Int = 32
    override fun getIconHeight(): Int = 32
  }
}
