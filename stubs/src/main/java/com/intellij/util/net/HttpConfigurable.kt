// Stand-in for the IDE platform: the HTTP proxy settings (there is no settings page here, so nothing is edited).
package com.intellij.util.net

import javax.swing.JComponent

object HttpConfigurable {
  @JvmStatic fun editConfigurable(@Suppress("UNUSED_PARAMETER") parent: JComponent?): Boolean = false
}
