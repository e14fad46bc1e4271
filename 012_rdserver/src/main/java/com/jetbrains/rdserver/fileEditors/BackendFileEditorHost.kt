/*
 * Keeps one BackendFileEditorHost per client project session, created on the first getInstance for
 * that session, and maps each protocol editor id to its FileEditor.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** The file editors a client's session has open, by their protocol id. */
class BackendFileEditorHost {
  /**
   * A concurrent map lets register and getEditor run without a lock; registering the same id again
   * replaces the editor.
   */
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  fun register(id: RdFileEditorId, editor: FileEditor) { editors[id] = editor }
  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    /**
     * Weak keys let a host be dropped once its session is no longer referenced; WeakHashMap is not
     * thread-safe, hence the synchronized block.
     */
    private val hosts = WeakHashMap<ClientProjectSession, BackendFileEditorHost>()
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost =
      synchronized(hosts) { hosts.getOrPut(session) { BackendFileEditorHost() } }
  }
}
