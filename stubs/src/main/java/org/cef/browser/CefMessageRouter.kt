// Stand-in for the host's API (JCEF): routes queries from a page's JavaScript to the registered handlers.
package org.cef.browser

import org.cef.handler.CefMessageRouterHandler

abstract class CefMessageRouter(@Suppress("UNUSED_PARAMETER") config: CefMessageRouterConfig?) {
  /** Names of the JavaScript functions that send and cancel queries. */
  class CefMessageRouterConfig(val jsQueryFunction: String, val jsCancelFunction: String)

  abstract fun dispose()
  abstract fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean
  abstract fun removeHandler(handler: CefMessageRouterHandler): Boolean
  abstract fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?)
}
