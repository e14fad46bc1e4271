package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** Calls that the code names by numeric member id. This build resolves no such ids. */
object ReflectiveInvoker {
  /** The arguments of a call, as an array to spread into [Method.invoke]. */
  fun pack(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)

  fun lookup(id: Long, key: Long): Method =
    throw UnsupportedOperationException("member id $id is not resolved in this build")
}
