// Stand-in for the host's API (its embedded browser): a request the browser makes.
package org.cef.network

open class CefRequest(private val url: String, private val method: String) {
  fun getURL(): String = url
  fun getMethod(): String = method
  override fun toString(): String = "$method $url"
}
