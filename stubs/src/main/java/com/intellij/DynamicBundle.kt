// Stand-in for the host's API: message bundles read from the project's .properties files.
package com.intellij

import java.text.MessageFormat
import java.util.ResourceBundle

open class DynamicBundle(private val bundleClass: Class<*>, private val pathToBundle: String) {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(pathToBundle, java.util.Locale.ROOT, bundleClass.classLoader) }

  /** The text under the key with {0}, {1}, ... filled from params in order. */
  fun getMessage(key: String, vararg params: Any): String {
    val value = bundle.getString(key)
    return if (params.isEmpty()) value else MessageFormat.format(value, *params)
  }
}
