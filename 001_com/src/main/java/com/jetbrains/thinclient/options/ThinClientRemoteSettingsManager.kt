package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project

/** A client session's backend settings pages: the parent of their lifetimes and their component caches, one per project. */
class ThinClientRemoteSettingsManager : Disposable {
  private val caches = HashMap<Project?, DirectTransferComponentsCache>()

  internal fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    synchronized(caches) { caches.getOrPut(project) { DirectTransferComponentsCache(CACHED_COMPONENTS) } }

  override fun dispose() {
    synchronized(caches) { caches.clear() }
  }

  companion object {
    /** How many shown page components are kept per project. */
    private const val CACHED_COMPONENTS = 2

    @JvmStatic
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}
