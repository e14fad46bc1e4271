// Stand-in for the host's API: a holder of services that can be asked for one from a coroutine.
package com.intellij.openapi.components

interface ComponentManagerEx {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T
}
