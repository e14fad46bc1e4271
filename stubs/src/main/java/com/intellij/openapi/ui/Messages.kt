// Stand-in for the host's API: simple message dialogs; the stand-in has no screen, so it prints them.
package com.intellij.openapi.ui

object Messages {
  @JvmStatic
  fun showErrorDialog(message: String?, title: String) {
    System.err.println("[error dialog] $title: $message")
  }
}
