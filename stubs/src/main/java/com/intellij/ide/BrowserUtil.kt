// Stand-in for the host's API: opening a URL in the browser (the stand-in has no browser: it says which URL it opens).
package com.intellij.ide

object BrowserUtil {
  @JvmStatic fun browse(url: String) {
    println("browse $url")
  }
}
