package com.intellij.cwm.plugin.common.users

/** Marks following requests this client sends itself, so that their echo from the model is not handled again. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  fun isLocalChange(): Boolean = local.get()

  fun <T> using(action: () -> T): T {
    val outer = local.get()
    local.set(true)
    try {
      return action()
    }
    finally {
      local.set(outer)
    }
  }
}
