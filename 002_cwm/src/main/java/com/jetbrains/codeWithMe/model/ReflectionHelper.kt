package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** Resolves methods by numeric id. It holds no table of ids, so no id resolves. */
object ReflectionHelper {
  fun findMethod(methodKey: Long, seed: Long): Method =
    throw NoSuchMethodException(methodKey.toString())
}
