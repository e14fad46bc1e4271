package com.intellij.ide.P.J

/** The object a reflective call is made on (its members are reached only through member ids). */
class AZ {
  companion object {
    /** The flow flag the request check reads: non-zero, so the full check runs. */
    @JvmStatic
    fun z(): Int = 1
  }
}
