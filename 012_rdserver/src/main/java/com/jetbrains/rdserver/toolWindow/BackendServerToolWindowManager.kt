package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend's tool-window manager: which tool windows each client shows and which one it has active
 * (the client is the one the calling code runs for); the host's own tool windows stay registered as before.
 */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  private class ClientState {
    val shown: MutableSet<String> = ConcurrentHashMap.newKeySet()
    @Volatile var activeId: String? = null
  }

  private val clients = ConcurrentHashMap<ClientId, ClientState>()

  private val state: ClientState get() = clients.computeIfAbsent(ClientId.current) { ClientState() }

  fun isActiveToolWindow(id: String): Boolean = state.activeId == id

  fun showToolWindow(id: String) {
    state.shown.add(id)
  }

  fun hideToolWindow(id: String, @Suppress("UNUSED_PARAMETER") hideSide: Boolean) {
    val state = state
    state.shown.remove(id)
    if (state.activeId == id) state.activeId = null
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    showToolWindow(id)
    state.activeId = id
    runnable?.run()
  }

  override fun unregisterToolWindow(id: String) {
    clients.values.forEach { it.shown.remove(id); if (it.activeId == id) it.activeId = null }
    super.unregisterToolWindow(id)
  }

  /** The host's own tool window registered under the id. */
  fun getHostToolWindow(id: String): ToolWindow? = getToolWindow(id)
}
