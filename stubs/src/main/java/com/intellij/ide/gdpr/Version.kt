// Stand-in for the host's API: a version of an end-user agreement ("major.minor"; unknown when none was accepted).
package com.intellij.ide.gdpr

class Version(private val major: Int, private val minor: Int) {
  fun isUnknown(): Boolean = major < 0

  override fun toString(): String = "$major.$minor"

  companion object {
    @JvmField
    val UNKNOWN: Version = Version(-1, -1)
  }
}
