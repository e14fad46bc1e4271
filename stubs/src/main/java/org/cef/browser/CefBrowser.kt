// Stand-in for the host's API (JCEF): a browser, known by its identifier.
package org.cef.browser

interface CefBrowser {
  val identifier: Int
}
