// Stand-in for the host's API: project services, created on first request and kept per project.
package com.intellij.openapi.project

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.components.Service
import java.util.WeakHashMap

object ProjectServices {
  private val byProject = WeakHashMap<Project, MutableMap<Class<*>, Any>>()

  /** Takes the implementation a descriptor registers as projectService, or the class itself where it is marked @Service. */
  @Synchronized
  fun <T : Any> get(project: Project, serviceClass: Class<T>): T? {
    val services = byProject.getOrPut(project) { mutableMapOf() }
    services[serviceClass]?.let { return serviceClass.cast(it) }
    val implName = PluginDescriptors.byName("com.intellij.projectService").firstOrNull {
      (it.attributes["serviceInterface"] ?: it.attributes["serviceImplementation"]) == serviceClass.name
    }?.attributes?.get("serviceImplementation")
      ?: serviceClass.name.takeIf { serviceClass.isAnnotationPresent(Service::class.java) }
      ?: return null
    val impl = Class.forName(implName)
    val instance = impl.declaredConstructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(Project::class.java)) }
      ?.also { it.isAccessible = true }?.newInstance(project)
      ?: impl.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
    services[serviceClass] = instance
    return serviceClass.cast(instance)
  }
}
