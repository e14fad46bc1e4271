// Stand-in for the host's API: texts of common buttons.
package com.intellij

object CommonBundle {
  @JvmStatic fun getCancelButtonText(): String = "Cancel"
}
