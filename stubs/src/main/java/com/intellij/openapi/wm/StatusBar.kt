// Stand-in for the host's API: a status bar that shows information text.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface StatusBar {
  val project: Project?
  var info: String?
}
