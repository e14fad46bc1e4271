// Stand-in for the host's API: the text a component shows while it is empty.
package com.intellij.util.ui

class StatusText {
  var text: String = ""
}
