// Stand-in for the host's API (its embedded browser): page-load error codes (network error numbers).
package org.cef.handler

interface CefLoadHandler {
  enum class ErrorCode(val code: Int) {
    ERR_NONE(0),
    ERR_FAILED(-2),
    ERR_ABORTED(-3);

    companion object {
      /** The error with this number, or null for an unknown number. */
      @JvmStatic
      fun findByCode(code: Int): ErrorCode? = entries.firstOrNull { it.code == code }
    }
  }
}
