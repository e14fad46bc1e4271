package com.intellij.pycharm.pro.customization.aitoolkit.utility

/**
 * A Python version as major.minor.patch, ordered numerically part by part.
 */
data class PythonVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<PythonVersion> {
  override fun compareTo(other: PythonVersion): Int =
    compareValuesBy(this, other, PythonVersion::major, PythonVersion::minor, PythonVersion::patch)

  override fun toString(): String = "$major.$minor.$patch"
}
