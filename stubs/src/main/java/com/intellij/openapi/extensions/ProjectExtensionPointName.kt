// Stand-in for the host's API: an extension list of a project, read from the parts' descriptors.
package com.intellij.openapi.extensions

import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(name: String) {
  private val applicationLevel = ExtensionPointName<T>(name)

  /** The stand-in registers extensions per application; every project sees the same list. */
  fun getExtensions(@Suppress("UNUSED_PARAMETER") project: Project): List<T> = applicationLevel.extensionList
}
