// Stand-in for the host's API: a listener of a content manager's contents.
package com.intellij.ui.content

interface ContentManagerListener {
  /** The content was removed from the manager. */
  fun contentRemoved(content: Content, manager: ContentManager) {}
}
