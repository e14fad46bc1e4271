// Stand-in for the host's API: an application that runs what it is given and keeps its services.
package com.intellij.openapi.application

import com.intellij.ide.plugins.PluginDescriptors
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future

open class Application {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val pool = Executors.newCachedThreadPool { r -> Thread(r, "pooled").apply { isDaemon = true } }

  fun invokeLater(runnable: Runnable) = runnable.run()
  fun invokeLater(runnable: Runnable, @Suppress("UNUSED_PARAMETER") state: ModalityState) = runnable.run()
  fun invokeAndWait(runnable: Runnable) = runnable.run()
  fun executeOnPooledThread(runnable: Runnable): Future<*> = pool.submit(runnable)
  fun <T> runReadAction(computable: () -> T): T = computable()
  fun runWriteAction(runnable: Runnable) = runnable.run()
  fun isDispatchThread(): Boolean = true
  fun isUnitTestMode(): Boolean = false
  val isHeadlessEnvironment: Boolean get() = true
  fun isDisposed(): Boolean = false
  val messageBus: com.intellij.util.messages.MessageBus = com.intellij.util.messages.MessageBus()

  /** A service is created on first request, from the implementation a descriptor registers, and kept. */
  fun <T : Any> getService(serviceClass: Class<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return services.computeIfAbsent(serviceClass) { createService(it, "com.intellij.applicationService") ?: NONE } .takeIf { it !== NONE } as T?
  }

  companion object {
    private val NONE = Any()

    internal fun createService(cls: Class<*>, tag: String): Any? {
      val registered = PluginDescriptors.byName(tag).firstOrNull {
        (it.attributes["serviceInterface"] ?: it.attributes["serviceImplementation"]) == cls.name
      } ?: return null
      return PluginDescriptors.instantiate(registered.attributes.getValue("serviceImplementation"))
    }
  }
}

object ApplicationManager {
  private val app = Application()
  @JvmStatic fun getApplication(): Application = app
}
