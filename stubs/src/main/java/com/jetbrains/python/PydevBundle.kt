// Stand-in for the host's API: the Python debugger message bundle.
package com.jetbrains.python

import com.intellij.DynamicBundle

object PydevBundle : DynamicBundle(PydevBundle::class.java, "messages.PydevBundle") {
  @JvmStatic fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
