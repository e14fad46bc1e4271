// Stand-in for the host's API: the database bound to the current thread (the stand-in binds none).
package com.jetbrains.rhizomedb

import fleet.kernel.DB

object DbContext {
  private val bound = ThreadLocal<DB?>()

  fun isBound(): Boolean = bound.get() != null

  internal fun current(): DB? = bound.get()
}
