// Stand-in for the host's API (JCEF): one frame of a browser page.
package org.cef.browser

interface CefFrame {
  val identifier: String
  val url: String
}
