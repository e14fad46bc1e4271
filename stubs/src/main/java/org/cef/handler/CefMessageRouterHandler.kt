// Stand-in for the host's API (JCEF): answers queries a page sends through a message router.
package org.cef.handler

import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

interface CefMessageRouterHandler {
  /** True if this handler takes the query and will answer it through [callback]. */
  fun onQuery(browser: CefBrowser, frame: CefFrame, queryId: Long, request: String, persistent: Boolean,
              callback: CefQueryCallback): Boolean

  fun onQueryCanceled(browser: CefBrowser, frame: CefFrame, queryId: Long)
}
