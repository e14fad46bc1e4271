// Stand-in for the host's API: a weight that orders settings pages.
package com.intellij.openapi.options.ex

interface Weighted {
  fun getWeight(): Int
}
