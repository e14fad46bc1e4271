// Stand-in for the host's API (JCEF): the answer channel of one query.
package org.cef.callback

interface CefQueryCallback {
  fun success(response: String)
  fun failure(errorCode: Int, errorMessage: String)
}
