package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.Collections
import java.util.WeakHashMap

private val fileIds: MutableMap<ClientAppSession, MutableMap<String, RdFileId>> = Collections.synchronizedMap(WeakHashMap())

/** The id [session]'s client knows this file by; the file gets the next free id the first time. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = synchronized(fileIds) {
  val ids = fileIds.getOrPut(session) { LinkedHashMap() }
  ids.getOrPut(path) { RdFileId(ids.size + 1) }
}
