// Stand-in for the host's API: sets a field of an object by name, looking through its class and superclasses.
package com.jetbrains.rd.platform.codeWithMe.lux.util

fun setField(target: Any, fieldName: String, value: Any?) {
  var type: Class<*>? = target.javaClass
  while (type != null) {
    val field = type.declaredFields.firstOrNull { it.name == fieldName }
    if (field != null) {
      field.isAccessible = true
      field.set(target, value)
      return
    }
    type = type.superclass
  }
  throw NoSuchFieldException(fieldName)
}
