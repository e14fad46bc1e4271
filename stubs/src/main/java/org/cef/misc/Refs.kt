// Stand-in for the host's API (its embedded browser): out-parameters of browser callbacks.
package org.cef.misc

class IntRef(private var value: Int = 0) {
  fun set(value: Int) { this.value = value }
}

class StringRef(private var value: String? = null) {
  fun set(value: String?) { this.value = value }
}
