// Stand-in for the host's API: message dialogs; the stand-in has no screen, so it prints the dialog and picks the first option.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import javax.swing.Icon

class MessagesService {
  /** Returns the index of the chosen option. */
  fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>,
                        icon: Icon?, doNotAskOption: Any?): Int {
    println("[dialog] $title: $message ${options.toList()}")
    return 0
  }

  companion object {
    private val instance = MessagesService()
    @JvmStatic fun getInstance(): MessagesService = instance
  }
}
