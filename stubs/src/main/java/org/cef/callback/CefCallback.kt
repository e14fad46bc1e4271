// Stand-in for the host's API (its embedded browser): resumes or cancels a pending browser request.
package org.cef.callback

interface CefCallback {
  fun Continue()
  fun cancel()
}
