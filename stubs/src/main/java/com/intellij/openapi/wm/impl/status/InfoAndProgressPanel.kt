// Stand-in for the host's API: marks balloon content that is never shown (a client property).
package com.intellij.openapi.wm.impl.status

object InfoAndProgressPanel {
  @JvmField val FAKE_BALLOON: Any = "InfoAndProgressPanel.fakeBalloon"
}
