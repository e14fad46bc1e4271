// Stand-in for the host's API: the language servers running for a project, by provider.
package com.intellij.platform.lsp.api

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

class LspServerManager(private val project: Project) {
  private val servers = ConcurrentHashMap<Class<out LspServerSupportProvider>, MutableList<LspServer>>()

  fun getServersForProvider(providerClass: Class<out LspServerSupportProvider>): Collection<LspServer> =
    servers[providerClass]?.toList() ?: emptyList()

  /** Lets the provider start its server for an opened file, as the host does. */
  fun fileOpened(provider: LspServerSupportProvider, file: VirtualFile) {
    provider.fileOpened(project, file, object : LspServerSupportProvider.LspServerStarter {
      override fun ensureServerStarted(descriptor: LspServerDescriptor) {
        val list = servers.computeIfAbsent(provider.javaClass) { java.util.concurrent.CopyOnWriteArrayList() }
        if (list.none { it.descriptor.javaClass == descriptor.javaClass }) list.add(LspServer(descriptor))
      }
    })
  }

  fun stopAll() { servers.values.flatten().forEach { it.stop() }; servers.clear() }

  companion object {
    private val managers = ConcurrentHashMap<Project, LspServerManager>()
    @JvmStatic fun getInstance(project: Project): LspServerManager = managers.computeIfAbsent(project) { LspServerManager(it) }
  }
}
