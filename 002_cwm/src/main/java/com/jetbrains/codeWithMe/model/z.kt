package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** The short name the hidden-string classes use for [ReflectionAccess] (it holds no table, so no id resolves). */
object z {
  /** The arguments of a method found by id. */
  @JvmStatic
  fun a(vararg args: Any?): Array<Any?> = arrayOf(*args)

  /** No arguments, for a method found by id. */
  @JvmStatic
  fun d(): Array<Any?> = arrayOf()

  @JvmStatic
  fun d(methodKey: Long, seed: Long): Method = ReflectionAccess.findMethod(methodKey, seed)

  @JvmStatic
  fun c(fieldKey: Long, seed: Long): java.lang.reflect.Field = ReflectionAccess.findField(fieldKey, seed)
}
