package com.intellij.platform.split.connection.P

/** A flag of the application ([h.P] gives the one instance); [P] sets it. */
class M private constructor() {
  @Volatile
  private var flag = false

  fun P(value: Boolean) {
    flag = value
  }

  companion object h {
    private val instance = M()

    fun P(): M = instance
  }
}
