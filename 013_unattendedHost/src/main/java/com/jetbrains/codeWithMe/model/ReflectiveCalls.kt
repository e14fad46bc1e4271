package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** The name some Kotlin callers use for [ReflectionAccess], which resolves member ids (it holds no table, so none resolves). */
object ReflectiveCalls {
  fun packArguments(vararg arguments: Any?): Array<Any?> = ReflectionAccess.packArgs(*arguments)

  fun resolveMethod(id: Long, key: Long): Method = ReflectionAccess.findMethod(id, key)
}
