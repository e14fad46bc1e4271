// Stand-in for the host's API: gives names not given before (`name`, `name1`, `name2`, ...).
package com.intellij.util.text

class UniqueNameGenerator {
  private val given = HashSet<String>()

  fun generateUniqueName(name: String): String {
    var candidate = name
    var index = 1
    while (!given.add(candidate)) candidate = name + index++
    return candidate
  }
}
