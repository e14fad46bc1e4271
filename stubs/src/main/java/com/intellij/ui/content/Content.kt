// Stand-in for the host's API: one content (tab) of a tool window.
package com.intellij.ui.content

interface Content {
  val displayName: String?
}
