// Stand-in for the host's API: a project (named, with a base folder).
package com.intellij.openapi.project

interface Project {
  val name: String
  val basePath: String?
  /** A closed project is disposed. */
  val isDisposed: Boolean get() = false

  /** A project service is created on first request and kept for this project. */
  fun <T : Any> getService(serviceClass: Class<T>): T? = ProjectServices.get(this, serviceClass)
}

/** A plain project over a folder, as the stand-in opens one. */
class ProjectImpl(override val name: String, override val basePath: String?) : Project {
  override fun toString(): String = "Project($name)"
}
