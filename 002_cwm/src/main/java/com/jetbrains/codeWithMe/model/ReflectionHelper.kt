package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** The name the Kotlin callers use for [ReflectionAccess], which resolves member ids (it holds no table, so none resolves). */
object ReflectionHelper {
  fun findMethod(methodKey: Long, seed: Long): Method = ReflectionAccess.findMethod(methodKey, seed)

  fun resolveMethod(methodKey: Long, seed: Long): Method = ReflectionAccess.findMethod(methodKey, seed)

  /** The arguments for a method found by id, in call order. */
  fun argumentsOf(vararg args: Any?): Array<Any?> = arrayOf(*args)
}
