// Stand-in for the host's API: a project (named, with a base folder).
package com.intellij.openapi.project

import com.intellij.openapi.util.Key

interface Project {
  val name: String
  val basePath: String?
  /** A closed project is disposed. */
  val isDisposed: Boolean get() = false

  /** A project service is created on first request and kept for this project. */
  fun <T : Any> getService(serviceClass: Class<T>): T? = ProjectServices.get(this, serviceClass)

  /** Keeps [value] on this project under [key] (removes it when null). */
  fun <T> putUserData(key: Key<T>, value: T?) = ProjectUserData.put(this, key, value)
}

object ProjectUserData {
  private val byProject = java.util.WeakHashMap<Project, MutableMap<Key<*>, Any?>>()

  @Synchronized
  fun <T> put(project: Project, key: Key<T>, value: T?) {
    val data = byProject.getOrPut(project) { HashMap() }
    if (value == null) data.remove(key) else data[key] = value
  }
}

/** A plain project over a folder, as the stand-in opens one. */
class ProjectImpl(override val name: String, override val basePath: String?) : Project {
  override fun toString(): String = "Project($name)"
}
